/*
 * Lists incoming requests from users with custom_requests_item rows bound through
 * RequestsListViewHolder, which receives this adapter. removeRequest drops an entry by index from
 * the shared list without notifying the RecyclerView, so the caller must signal the change.
 */
package com.selnotec.matrimonial.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotec.matrimonial.R;
import com.selnotec.matrimonial.holders.RequestsListViewHolder;
import com.selnotec.matrimonial.models.User;

import java.util.ArrayList;

public class RequestsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<User> userArrayList;

    public RequestsAdapter(ArrayList<User> userArrayList) {
        this.userArrayList = userArrayList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RequestsListViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_requests_item, parent, false), this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((RequestsListViewHolder) holder).bind(userArrayList.get(position));
    }

    @Override
    public int getItemCount() {
        return userArrayList.size();
    }

    /**
     * Later positions shift down by one: removing index 1 from [A, B, C] leaves [A, C], so C moves
     * to index 1.
     */
    public void removeRequest(int position) {
        userArrayList.remove(position);
    }
}
