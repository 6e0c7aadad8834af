/*
 * Shows referral earning history as read-only rows: the date, the email from getThrough_email, the
 * credited amount, and the balances before and after. Binding only copies text from the model at
 * each position; there are no click handlers and no state beyond the list.
 */
package com.lorrator.thestudyias.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.model.ReferEarn.ReferEarnHistoryDataModel;

import java.util.List;

public class ReferEarningHistoryAdapter extends RecyclerView.Adapter<ReferEarningHistoryAdapter.ReferEarningHistoryAdapterViewHolder> {
    /**
     * Stored by reference; RecyclerView redraws changes to this list only after the owner notifies
     * the adapter.
     */
    List<ReferEarnHistoryDataModel> referEarnHistoryDataModels;
    Context context;

    public ReferEarningHistoryAdapter(Context context, List<ReferEarnHistoryDataModel> referEarnHistoryDataModels) {
        this.context = context;
        this.referEarnHistoryDataModels = referEarnHistoryDataModels;
    }

    @NonNull
    @Override
    public ReferEarningHistoryAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.refer_earning_history_element, parent, false);
        final ReferEarningHistoryAdapterViewHolder holder = new ReferEarningHistoryAdapterViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ReferEarningHistoryAdapterViewHolder holder, int position) {
        holder.date.setText(referEarnHistoryDataModels.get(position).getDate());
        // Money is wrapped as "₹ amount /-", so an amount of 50 shows "₹ 50 /-". Both balances
        // below use the same format.
        holder.amt.setText("₹ "+referEarnHistoryDataModels.get(position).getAmount()+" /-");
        holder.email.setText(referEarnHistoryDataModels.get(position).getThrough_email());
        holder.old_balance.setText("₹ "+referEarnHistoryDataModels.get(position).getPrevious_balance()+" /-");
        holder.new_balance.setText("₹ "+referEarnHistoryDataModels.get(position).getNew_balance()+" /-");
    }

    @Override
    public int getItemCount() {
        return referEarnHistoryDataModels.size();
    }

    public class ReferEarningHistoryAdapterViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each view is found once per holder, so binding performs no view lookups.
         */
        TextView email, amt, date, old_balance, new_balance;

        public ReferEarningHistoryAdapterViewHolder(@NonNull View itemView) {
            super(itemView);
            email = itemView.findViewById(R.id.email);
            amt = itemView.findViewById(R.id.amt);
            date = itemView.findViewById(R.id.date);
            old_balance = itemView.findViewById(R.id.old_balance);
            new_balance = itemView.findViewById(R.id.new_balance);
        }
    }

}
