/*
 * Lists the user's transactions in a RecyclerView. Each row shows the course name, the date, the
 * paid price and a colored status. Rows are inflated from the transaction layout and filled in
 * onBindViewHolder from the list entry at that position. A tap on the card reads the list again at
 * the holder's current position and sends the transaction's fields to the summary screen. The
 * context and the list from the constructor are shared by the adapter and every holder, and the
 * list is kept by reference.
 */
package com.lorrator.thestudyias.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrator.thestudyias.Activities.Transaction.TransactionSummary;
import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.model.TransactionModel.TransactionDataModel;

import java.util.List;

/**
 * The user's transactions; a tap opens TransactionSummary with the row's fields.
 */
public class TransactionsAdapter extends RecyclerView.Adapter<TransactionsAdapter.TransactionViewHolder> {

    Context context;
    List<TransactionDataModel> transactions;

    public TransactionsAdapter(Context context, List<TransactionDataModel> transactions) {
        this.context = context;
        this.transactions = transactions;
    }

    @NonNull
    @Override
    public TransactionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.transaction_element, parent, false);
        return new TransactionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TransactionViewHolder holder, int position) {
        TransactionDataModel transaction = transactions.get(position);
        holder.course_name.setText(transaction.getCourse_name());
        holder.date.setText(transaction.getDate());
        // The paid price is framed with a rupee sign and "/-". For example, a paid price of 499 is
        // shown as "₹ 499 /-".
        holder.price.setText("₹ " + transaction.getPaid_price() + " /-");
        holder.status.setText(transaction.getStatus());
        // Only the exact, case-sensitive status "Failed" is colored red; any other value is
        // colored green. The status is dereferenced here, so a row with no status cannot be bound.
        holder.status.setTextColor(ContextCompat.getColor(context, transaction.getStatus().equals("Failed") ? R.color.red_active : R.color.green_active));
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    public class TransactionViewHolder extends RecyclerView.ViewHolder {
        CardView trans_card;
        TextView course_name, date, price, status;

        public TransactionViewHolder(@NonNull View itemView) {
            super(itemView);
            trans_card = itemView.findViewById(R.id.trans_card);
            course_name = itemView.findViewById(R.id.course_name);
            date = itemView.findViewById(R.id.date);
            price = itemView.findViewById(R.id.price);
            status = itemView.findViewById(R.id.status);
            trans_card.setOnClickListener(v -> {
                // The position is read when the tap happens, so the extras always describe the row
                // that was touched even after items have shifted.
                TransactionDataModel transaction = transactions.get(getAdapterPosition());
                Intent intent = new Intent(context, TransactionSummary.class);
                // Both the full course price and the paid price are sent, under separate keys,
                // along with the name, status, transaction id and date.
                intent.putExtra("course_name", transaction.getCourse_name());
                intent.putExtra("course_status", transaction.getStatus());
                intent.putExtra("trans_id", transaction.getTrans_id());
                intent.putExtra("date", transaction.getDate());
                intent.putExtra("course_price", transaction.getCourse_price());
                intent.putExtra("course_paid_price", transaction.getPaid_price());
                context.startActivity(intent);
            });
        }
    }
}
