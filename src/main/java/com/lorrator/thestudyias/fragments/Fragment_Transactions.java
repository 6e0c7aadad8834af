/*
 * Shows the logged-in user's transactions. It hides the host avatar, shows a progress dialog, and
 * requests the list with the stored auth token. Code "1" fills the list, "4" logs the user out,
 * and any other code shows the empty state with the server's message. An HTTP error shows only the
 * empty state, and a network failure shows a retry message. The button opens the course catalogue
 * whatever the result.
 */
package com.lorrator.thestudyias.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrator.thestudyias.Activities.Course.OurCoursesActivity;
import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.adapter.TransactionsAdapter;
import com.lorrator.thestudyias.custom.DialogLoader;
import com.lorrator.thestudyias.model.TransactionModel.TransactionModel;
import com.lorrator.thestudyias.network.APIClient;
import com.lorrator.thestudyias.prefmgr.UserPrefManager;
import com.google.android.material.snackbar.Snackbar;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Fragment_Transactions extends Fragment {
 RecyclerView transaction_recycler;
TransactionsAdapter transactionsAdapter;
DialogLoader dialogLoader;
Button buy_all_course;
LinearLayout no_transactions;
UserPrefManager userPrefManager;
    CircleImageView circleImageView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_transactions, container, false);
transaction_recycler=view.findViewById(R.id.transaction_recycler);
        circleImageView=getActivity().findViewById(R.id.displayImageView);
        // INVISIBLE keeps the avatar's space in the host layout, unlike GONE.
        circleImageView.setVisibility(View.INVISIBLE);
        userPrefManager=new UserPrefManager(getContext());
no_transactions=view.findViewById(R.id.no_transactions);
        dialogLoader=new DialogLoader(getContext(),"rippleprogress.json");
// Every path through both callbacks hides it, including the one taken when the fragment is
// detached.
dialogLoader.showProgressDialog();
        buy_all_course=view.findViewById(R.id.buy_all_course);
buy_all_course.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), OurCoursesActivity.class));
            }
        });

        // The token from UserPrefManager identifies the user to the server.
        APIClient.getInstance().getTransactions(userPrefManager.getAuthToken()).enqueue(new Callback<TransactionModel>() {
            @Override
            public void onResponse(Call<TransactionModel> call, Response<TransactionModel> response) {
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful()){
                    if (response.body().getSuccess().equals("1")) {
                        transactionsAdapter = new TransactionsAdapter(getContext(), response.body().getTransactionDataModels());
                        transaction_recycler.setAdapter(transactionsAdapter);
                        // The layout manager is set after the adapter; the list lays out once both
                        // are present.
                        transaction_recycler.setLayoutManager(new LinearLayoutManager(getContext()));
                        transactionsAdapter.notifyDataSetChanged();
                    }else if (response.body().getSuccess().equals("4")){
                        // Code "4" clears the session only: no list, empty state or message is
                        // shown here.
                        userPrefManager.Logout();
                    }else if (isAdded()) {
                        // The message is not shown once the user has left this screen.
                        no_transactions.setVisibility(View.VISIBLE);
                        // Anchored to the list view; the text is whatever message the server
                        // returned.
                        Snackbar snackbar = Snackbar.make(transaction_recycler, response.body().getMessage(), Snackbar.LENGTH_LONG);
                        snackbar.setBackgroundTint(ContextCompat.getColor(getContext(), R.color.red_active));
                        snackbar.show();
                    }
                } else {
                    // A non-2xx HTTP reply shows the empty view without any message.
                    no_transactions.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<TransactionModel> call, Throwable t) {
                // On a network failure, no_transactions stays hidden. The user sees a generic
                // retry message over a blank list, unless they have left this screen.
                if (!isAdded()) {
                    // The dialog is still hidden before returning early.
                    dialogLoader.hideProgressDialog();
                    return;
                }
                Snackbar snackbar = Snackbar.make(transaction_recycler, "Please Try Again", Snackbar.LENGTH_LONG);
                snackbar.setBackgroundTint(ContextCompat.getColor(getContext(), R.color.red_active));
                snackbar.show();
                dialogLoader.hideProgressDialog();

            }
        });
        return view;
    }
}
