package fr.obrerex.fnactickets.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.models.realm.RealmInterstitial;

/**
 * Overlay covering the screen with an interstitial's image. BaseActivity adds it to the content
 * view and wires the image ({@code interstitialImage}) and the close button ({@code closeButton}).
 */
public class InterstitialView extends FrameLayout {

    @BindView(R.id.interstitialImage)
    ImageView mInterstitialImage;

    public InterstitialView(Context context) {
        super(context);
        // Added to the content view without layout params: it fills it.
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View.inflate(context, R.layout.view_interstitial, this);
        ButterKnife.bind(this);
    }

    /**
     * Reads the interstitial at once (its Realm is closed right after): the image is loaded, and
     * placed by the interstitial's position, "full" filling the screen, "top", "center" or
     * "bottom" across its width at that place.
     */
    public void setInterstitial(RealmInterstitial interstitial) {
        String position = interstitial.getPosition();
        ViewGroup.LayoutParams params = mInterstitialImage.getLayoutParams();
        if (RealmInterstitial.POSITION_FULL.equals(position)) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mInterstitialImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else if (params instanceof LayoutParams) {
            int gravity = Gravity.CENTER;
            if (RealmInterstitial.POSITION_TOP.equals(position)) {
                gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            } else if (RealmInterstitial.POSITION_BOTTOM.equals(position)) {
                gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            }
            ((LayoutParams) params).gravity = gravity;
        }
        mInterstitialImage.setLayoutParams(params);
        Glide.with(getContext()).load(interstitial.getImage()).into(mInterstitialImage);
    }
}
