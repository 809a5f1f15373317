/*
 * Shows a list of users in a RecyclerView. Every row inflates custom_approve_item and passes the
 * User at its position to ApproveProfileViewHolder.bind. The constructor keeps the caller's list
 * itself, so edits to it appear after the adapter is notified.
 */
package com.selnotec.matrimonial.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotec.matrimonial.R;
import com.selnotec.matrimonial.holders.ApproveProfileViewHolder;
import com.selnotec.matrimonial.models.User;

import java.util.ArrayList;

public class ApproveProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<User> userArrayList;

    public ApproveProfileAdapter(ArrayList<User> userArrayList) {
        this.userArrayList = userArrayList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ApproveProfileViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_approve_item, parent, false));
    }

    /**
     * The cast holds because onCreateViewHolder only creates ApproveProfileViewHolder instances.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ApproveProfileViewHolder) holder).bind(userArrayList.get(position));
    }

    @Override
    public int getItemCount() {
        return userArrayList.size();
    }
}
