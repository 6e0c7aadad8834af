/*
 * Shows the result of one course payment, filling text views from string extras of the launching
 * intent. When the status is Failed, it swaps in an error animation and red status text. The back
 * button closes the screen. All data comes from the intent; nothing is loaded or saved here.
 */
package com.lorrator.thestudyias.Activities.Transaction;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.lorrator.thestudyias.R;

public class TransactionSummary extends AppCompatActivity {

    ImageView backbtn;
    TextView course_name,course_status,trans_id,date,
    course_price_new,course_price,course_paid_price;
    LottieAnimationView lottieAnimationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_summary_element);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        course_name=findViewById(R.id.course_name);
        course_status=findViewById(R.id.course_status);
        trans_id=findViewById(R.id.course_transaction);
        date=findViewById(R.id.course_date);
        course_price_new=findViewById(R.id.course_price_new);
        course_price=findViewById(R.id.course_price);
        course_paid_price=findViewById(R.id.course_price_paid);

        // The launching intent must carry extras, and course_status must be set because it is both
        // shown and compared below.
        Bundle extras=getIntent().getExtras();
        course_name.setText(extras.getString("course_name"));
        // Status is padded and punctuated for display, so Failed becomes " Failed!".
        course_status.setText(" "+extras.getString("course_status")+"!");
        trans_id.setText(extras.getString("trans_id"));
        date.setText(extras.getString("date"));
        // The new-price and plain-price views both show the same course_price extra, each with a
        // leading space.
        course_price_new.setText(" "+extras.getString("course_price"));
        course_price.setText(" "+extras.getString("course_price"));
        course_paid_price.setText(" "+extras.getString("course_paid_price"));

        lottieAnimationView=findViewById(R.id.animation_view);
        // This is an exact, case-sensitive match: only the string Failed switches to error.json
        // and red text, and any other status keeps the animation and colour the layout defines.
        if (extras.getString("course_status").equals("Failed"))
        {
            lottieAnimationView.setAnimation("error.json");
            course_status.setTextColor(ContextCompat.getColor(this, R.color.red_active));
        }

        backbtn=findViewById(R.id.backbtn);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow behaves like the system back key and leaves this screen.
                onBackPressed();
            }
        });
    }
}
