/*
 * A row showing a friend's name, the name and date of their next event, and a round profile
 * picture. Construction inflates the friend layout into this view and runs a ButterKnife bind.
 * bind copies the three text values from an IDisplayableFriend and loads the picture URL through
 * Glide with a circle-crop transformation.
 */
package fr.obrerex.fnactickets.views.old;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import fr.obrerex.common.glide.CropCircleTransformation;
import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.interfaces.IDisplayableFriend;

public class FriendView extends FrameLayout {
    public FriendView(Context context) {
        this(context, null);
    }

    public FriendView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FriendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    @BindView(R.id.friend_name) TextView mName;
    @BindView(R.id.friend_event) TextView mEventName;
    @BindView(R.id.friend_event_date) TextView mStartDate;
    @BindView(R.id.friend_image) ImageView mImageView;

    private void init() {
        View contentView = View.inflate(getContext(), R.layout.view_friend, this);
        ButterKnife.bind(contentView, this);
    }

    public void bind(IDisplayableFriend friendInfo) {
        mName.setText(friendInfo.getName());
        mEventName.setText(friendInfo.getNextEventName());
        mStartDate.setText(friendInfo.getNextEventDate());

        // Glide.with on this view's context ties the request to that context's lifecycle.
        // CropCircleTransformation crops the loaded bitmap to a circle before it reaches
        // mImageView.
        Glide.with(getContext())
                .load(friendInfo.getPictureUrl())
                .bitmapTransform(new CropCircleTransformation(getContext()))
                .into(mImageView);
    }
}
