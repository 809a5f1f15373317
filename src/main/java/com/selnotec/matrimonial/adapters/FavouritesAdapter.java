/*
 * Shows a favourites list in which each row inflates custom_favourites_item into a
 * FavouritesListViewHolder that is given this adapter. Each row is bound to the User at its
 * position. The constructor keeps the caller's list itself, so edits to it appear once the adapter
 * is notified.
 */
package com.selnotec.matrimonial.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotec.matrimonial.R;
import com.selnotec.matrimonial.holders.FavouritesListViewHolder;
import com.selnotec.matrimonial.models.User;

import java.util.ArrayList;

public class FavouritesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static final int TYPE_ITEM_ONLY = 1;
    private ArrayList<User> userArrayList;

    public FavouritesAdapter(ArrayList<User> userArrayList) {
        this.userArrayList = userArrayList;
    }

    /**
     * All rows share one view type, so RecyclerView can reuse any recycled holder for any
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM_ONLY;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FavouritesListViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_favourites_item, parent, false), this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FavouritesListViewHolder) {
            ((FavouritesListViewHolder) holder).bind(userArrayList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return userArrayList.size();
    }
}
