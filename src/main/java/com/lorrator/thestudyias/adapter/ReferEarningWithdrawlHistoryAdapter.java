/*
 * Renders a withdrawal history in which each row shows the payout target, amount, date, remark and
 * a color scheme for the payment status. Binding runs three passes. The boolean mode picks a
 * Paytm-number layout or a bank-account layout. The status string picks green, orange or red
 * styling. Last, a remark of "Purchase Deduction" overrides the target and method labels with
 * wallet wording. addExtraData puts a new entry at the top of the same list the adapter reads.
 */
package com.lorrator.thestudyias.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.model.ReferEarn.ReferEarnWithdrawlModelDataHistory;

import java.util.List;

public class ReferEarningWithdrawlHistoryAdapter extends RecyclerView.Adapter<ReferEarningWithdrawlHistoryAdapter.ReferEarningWithdrawlHistoryAdapterViewHolder> {
    List<ReferEarnWithdrawlModelDataHistory> referEarnWithdrawlModelDataHistories;
    Context context;

    public ReferEarningWithdrawlHistoryAdapter(Context context, List<ReferEarnWithdrawlModelDataHistory> referEarnWithdrawlModelDataHistories) {
        this.referEarnWithdrawlModelDataHistories = referEarnWithdrawlModelDataHistories;
        this.context = context;
    }

    @NonNull
    @Override
    public ReferEarningWithdrawlHistoryAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.refer_earn_withdraw_history_element, parent, false);
        final ReferEarningWithdrawlHistoryAdapterViewHolder holder = new ReferEarningWithdrawlHistoryAdapterViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ReferEarningWithdrawlHistoryAdapterViewHolder holder, int position) {
        // A true mode means Paytm: the phone number fills the target field, and the bank name and
        // IFSC rows are hidden. False shows the account number, bank name, IFSC code and holder
        // name. Visibility is set in both branches because holders are recycled.
        if (referEarnWithdrawlModelDataHistories.get(position).isMode()) {
            holder.acc_or_pay_mob.setText(referEarnWithdrawlModelDataHistories.get(position).getPaytm_phone_no());
            holder.bank_name.setVisibility(View.GONE);
            holder.method.setText("PAYTM");
            holder.ifsc_lay.setVisibility(View.GONE);
        } else {
            holder.acc_or_pay_mob.setText(referEarnWithdrawlModelDataHistories.get(position).getAccount_no());
            holder.bank_name.setVisibility(View.VISIBLE);
            holder.bank_name.setText(referEarnWithdrawlModelDataHistories.get(position).getBank_name());
            holder.method.setText("Bank Account");
            holder.ifsc_lay.setVisibility(View.VISIBLE);
            holder.ifsc_code.setText(referEarnWithdrawlModelDataHistories.get(position).getIFSC());
            holder.name.setText(referEarnWithdrawlModelDataHistories.get(position).getName_of_bank_user());
        }
        holder.remark.setText(referEarnWithdrawlModelDataHistories.get(position).getRemark());
        // Uses the "₹ n /-" format, so 200 gives "₹ 200 /-". The status block below sets its
        // color.
        holder.amt.setText("₹ " + referEarnWithdrawlModelDataHistories.get(position).getWithdrawl_amount() + " /-");
        holder.date.setText(referEarnWithdrawlModelDataHistories.get(position).getDate());

        // The status is compared case-sensitively with three exact strings. The method label's
        // text color and border and the amount color all follow the match: "approved" gives green,
        // "pending" orange and "rejected" red.
        if (referEarnWithdrawlModelDataHistories.get(position).getPayment_status().equals("approved")) {
            holder.img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wallet_green));
            holder.method.setTextColor(ContextCompat.getColor(context, R.color.green_active));
            holder.method.setBackground(ContextCompat.getDrawable(context, R.drawable.green_border));
            holder.amt.setTextColor(ContextCompat.getColor(context, R.color.green_active));
        } else if (referEarnWithdrawlModelDataHistories.get(position).getPayment_status().equals("pending")) {
            holder.img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wallet_orange));
            holder.method.setTextColor(ContextCompat.getColor(context, R.color.orange));
            holder.method.setBackground(ContextCompat.getDrawable(context, R.drawable.orange_border));
            holder.amt.setTextColor(ContextCompat.getColor(context, R.color.orange));
        } else if (referEarnWithdrawlModelDataHistories.get(position).getPayment_status().equals("rejected")) {
            holder.img.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_wallet_red));
            holder.method.setTextColor(ContextCompat.getColor(context, R.color.red_active));
            holder.method.setBackground(ContextCompat.getDrawable(context, R.drawable.red_border));
            holder.amt.setTextColor(ContextCompat.getColor(context, R.color.red_active));
        }


         // Runs after the mode branch, so it takes precedence: a "Purchase Deduction" remark shows
         // "Earnings Deduction" and "WALLET" whatever the mode is. Any exception raised here is
         // caught and ignored, which leaves the earlier labels.
         try {
             if(referEarnWithdrawlModelDataHistories.get(position).getRemark().equals("Purchase Deduction")){
                 holder.acc_or_pay_mob.setText("Earnings Deduction");
                 holder.method.setText("WALLET");
             }
         }
         catch (Exception e){

         }

    }

    /**
     * Inserts at index 0 so the newest entry appears first, then redraws every row. This changes
     * the list passed to the constructor, since the adapter holds that reference.
     */
    public void addExtraData(ReferEarnWithdrawlModelDataHistory data) {

            referEarnWithdrawlModelDataHistories.add(0, data);
            notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return referEarnWithdrawlModelDataHistories.size();
    }

    public class ReferEarningWithdrawlHistoryAdapterViewHolder extends RecyclerView.ViewHolder {
        TextView acc_or_pay_mob, bank_name, method, amt, ifsc_code, name, remark, date;
        RelativeLayout ifsc_lay;
        ImageView img;

        public ReferEarningWithdrawlHistoryAdapterViewHolder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            acc_or_pay_mob = itemView.findViewById(R.id.acc_or_pay_mob);
            bank_name = itemView.findViewById(R.id.bank_name);
            method = itemView.findViewById(R.id.method);
            amt = itemView.findViewById(R.id.amt);
            ifsc_code = itemView.findViewById(R.id.ifsc_code);
            name = itemView.findViewById(R.id.name);
            remark = itemView.findViewById(R.id.remark);
            ifsc_lay = itemView.findViewById(R.id.ifsc_lay);
            date = itemView.findViewById(R.id.date);
        }
    }

}
