/*
 * Shows user match rows. Each inflates custom_match_item into a HomeListViewHolder that holds a
 * reference to this adapter, and is bound to the User at its position. The list passed in is
 * shared with the caller.
 */
package com.selnotec.matrimonial.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotec.matrimonial.R;
import com.selnotec.matrimonial.holders.HomeListViewHolder;
import com.selnotec.matrimonial.models.User;

import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static final int TYPE_ITEM_ONLY = 1;
    private ArrayList<User> userArrayList;

    public HomeAdapter(ArrayList<User> userArrayList) {
        this.userArrayList = userArrayList;
    }

    /**
     * A single view type covers all rows, which is why onCreateViewHolder ignores viewType.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM_ONLY;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HomeListViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_match_item, parent, false), this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HomeListViewHolder) {
            ((HomeListViewHolder) holder).bind(userArrayList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return userArrayList.size();
    }

    /**
     * Returns the live list, not a copy, so changes made through it alter the adapter's data and
     * only show after a notify call.
     */
    public ArrayList<User> getUserArrayList() {
        return userArrayList;
    }
}
