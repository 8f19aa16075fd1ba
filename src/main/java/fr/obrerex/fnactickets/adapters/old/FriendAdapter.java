/*
 * Shows a list of stored friends, wrapping each RealmFriend in a new DisplayableFriend when its
 * row is bound and handing it to a FriendView.
 */
package fr.obrerex.fnactickets.adapters.old;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import fr.obrerex.fnactickets.interfaces.IDisplayableFriend;
import fr.obrerex.fnactickets.models.DisplayableFriend;
import fr.obrerex.fnactickets.models.realm.RealmFriend;
import fr.obrerex.fnactickets.views.old.FriendView;

import java.util.List;

public class FriendAdapter extends RecyclerView.Adapter<FriendAdapter.ViewHolder> {

    /**
     * Null until setData is called, and getItemCount reads it directly, so data must be set before
     * the adapter is attached.
     */
    private List<RealmFriend> mData;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        FriendView view = new FriendView(parent.getContext());
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(getFriendToDisplay(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * A fresh wrapper is built on every bind; nothing is cached between binds.
     */
    private IDisplayableFriend getFriendToDisplay(int position) {
        RealmFriend friend = mData.get(position);
        return new DisplayableFriend(friend);
    }

    /**
     * Keeps the given list and sends no change notification, so the caller refreshes the view.
     */
    public void setData(List<RealmFriend> data) {
        mData = data;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(IDisplayableFriend data) {
            ((FriendView)itemView).bind(data);
        }
    }
}
