/*
 * Lists pending users with custom_pending_item rows bound through PendingListViewHolder, which
 * also receives this adapter. removeRequest and addRequest change the shared list but send no
 * change notification, so whoever calls them must refresh the view.
 */
package com.selnotec.matrimonial.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotec.matrimonial.R;
import com.selnotec.matrimonial.holders.PendingListViewHolder;
import com.selnotec.matrimonial.models.User;

import java.util.ArrayList;

public class PendingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<User> userArrayList;

    public PendingAdapter(ArrayList<User> userArrayList) {
        this.userArrayList = userArrayList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PendingListViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_pending_item, parent, false), this);
    }

    /**
     * getItemViewType is not overridden, so every holder comes from onCreateViewHolder and the
     * cast holds.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((PendingListViewHolder) holder).bind(userArrayList.get(position));
    }

    @Override
    public int getItemCount() {
        return userArrayList.size();
    }

    /**
     * Removes by index, and a position outside the list throws IndexOutOfBoundsException.
     */
    public void removeRequest(int position) {
        userArrayList.remove(position);
    }

    public void addRequest(User user) {
        userArrayList.add(user);
    }
}
