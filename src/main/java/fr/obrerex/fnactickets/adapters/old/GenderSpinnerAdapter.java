/*
 * Feeds every Gender enum value to a spinner in declaration order, so a position equals that
 * value's ordinal. The closed spinner and the drop-down list each inflate their own layout and
 * show the value's label resource.
 */
package fr.obrerex.fnactickets.adapters.old;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import fr.obrerex.fnactickets.R;
import fr.obrerex.fnactickets.models.network.ticklive.Gender;

public class GenderSpinnerAdapter extends BaseAdapter implements SpinnerAdapter {

    @Override
    public int getCount() {
        return Gender.values().length;
    }

    @Override
    public Gender getItem(int position) {
        return Gender.values()[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Inflates only when there is no view to reuse, since a recycled view already has this
        // layout.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_gender_spinner_view, parent, false);
        }
        Gender gender = getItem(position);
        TextView label = ButterKnife.findById(convertView, R.id.gender_value);
        label.setText(gender.getLabelRes());
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // The drop-down layout's root is used as the TextView itself, while getView looks up a
            // child by id.
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_account_spinner_item, parent, false);
        }

        Gender gender = getItem(position);
        TextView label = (TextView) convertView;
        label.setText(gender.getLabelRes());
        return convertView;
    }

    /**
     * Inverse of getItem: getItem indexes values(), so a value's ordinal is its position.
     */
    public int getPositionFor(Gender gender) {
        return gender.ordinal();
    }
}
