/*
 * Hosts the dashboard. onCreate wires the avatar and the buttons to their screens, and the two
 * tabs swap a new home or transactions fragment into dashboard_container. onResume shows the
 * logout button only while MyAppPrefsManager reports a logged-in user, and logout clears the user
 * and returns to home.
 */
package com.lorrator.thestudyias;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lorrator.thestudyias.Activities.ChatSupport.ChatSupport;
import com.lorrator.thestudyias.Activities.Course.CustomPaymentActivity;
import com.lorrator.thestudyias.Activities.Profile.ProfileActivty;
import com.lorrator.thestudyias.Activities.ReferEarn.ReferEarn;
import com.lorrator.thestudyias.fragments.Fragment_Home;
import com.lorrator.thestudyias.fragments.Fragment_Transactions;
import com.lorrator.thestudyias.network.APIClient;
import com.lorrator.thestudyias.prefmgr.MyAppPrefsManager;
import com.lorrator.thestudyias.prefmgr.UserPrefManager;
import com.lorrator.thestudyias.model.CommonModel.CommonResponseModel;

import de.hdodenhof.circleimageview.CircleImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher: hosts the home and transactions fragments, and leads to the profile, refer & earn,
 * support chat and custom payment screens.
 */
public class DashboardActivity extends AppCompatActivity {

    CircleImageView displayImageView;
    TextView home_tab, transactions_tab, logout_btn;
    UserPrefManager userPrefManager;
    MyAppPrefsManager myAppPrefsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        userPrefManager = new UserPrefManager(this);
        myAppPrefsManager = new MyAppPrefsManager(this);
        displayImageView = findViewById(R.id.displayImageView);
        home_tab = findViewById(R.id.home_tab);
        transactions_tab = findViewById(R.id.transactions_tab);
        logout_btn = findViewById(R.id.logout_btn);

        displayImageView.setOnClickListener(v -> startActivity(new Intent(this, ProfileActivty.class)));
        findViewById(R.id.refer_earn_btn).setOnClickListener(v -> startActivity(new Intent(this, ReferEarn.class)));
        findViewById(R.id.chat_support_btn).setOnClickListener(v -> startActivity(new Intent(this, ChatSupport.class)));
        findViewById(R.id.custom_payment_btn).setOnClickListener(v -> startActivity(new Intent(this, CustomPaymentActivity.class)));
        home_tab.setOnClickListener(v -> show(new Fragment_Home()));
        transactions_tab.setOnClickListener(v -> show(new Fragment_Transactions()));
        logout_btn.setOnClickListener(v -> logout());

        // savedInstanceState is null only on first creation. After recreation the fragment manager
        // restores the fragment that was shown, and calling show again would replace it with home.
        if (savedInstanceState == null) {
            show(new Fragment_Home());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, for example after LoginActivity finishes, so the
        // button follows the stored flag.
        logout_btn.setVisibility(myAppPrefsManager.isUserLoggedIn() ? View.VISIBLE : View.GONE);
    }

    /**
     * replace removes whatever fragment the container holds. Each tab tap builds a fresh fragment,
     * and the transaction is not added to the back stack.
     */
    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.dashboard_container, fragment).commit();
    }

    /**
     * Ends the session on the server, then forgets the user here whatever the server answers.
     */
    private void logout() {
        // Both callbacks are empty: the request is sent and its answer is ignored.
        APIClient.getInstance().userLogout(userPrefManager.getAuthToken()).enqueue(new Callback<CommonResponseModel>() {
            @Override
            public void onResponse(Call<CommonResponseModel> call, Response<CommonResponseModel> response) {
            }

            @Override
            public void onFailure(Call<CommonResponseModel> call, Throwable t) {
            }
        });
        // Runs straight after enqueue, before any reply arrives, so the local session ends even
        // when the request fails.
        userPrefManager.Logout();
        logout_btn.setVisibility(View.GONE);
        show(new Fragment_Home());
    }
}
