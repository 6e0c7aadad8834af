/*
 * Builds the home dashboard: it shows the host activity's avatar, greets the user by name when
 * logged in, and fills a two-column grid with six fixed cards whose ids route taps to other
 * screens. It also starts two independent network requests. The banner response fills a slider and
 * starts a Timer that advances it through SliderTimer; onDestroyView cancels that Timer. The
 * contact response fills the email and phone texts, which the dial and email buttons read when
 * they are tapped. The progress dialog covers only the banner request.
 */
package com.lorrator.thestudyias.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.lorrator.thestudyias.Activities.Auth.LoginActivity;
import com.lorrator.thestudyias.Activities.Course.OurCoursesActivity;
import com.lorrator.thestudyias.Activities.DailyQuiz.DailyQuizActivity;
import com.lorrator.thestudyias.Activities.KnowlegePathshala.FreeVideo.FreeVideoCategoryActivity;
import com.lorrator.thestudyias.Activities.KnowlegePathshala.KnowledgePathshala;
import com.lorrator.thestudyias.Activities.MyCourse.MyCourseActivity;
import com.lorrator.thestudyias.Activities.TestSeries.TestSeriesLanding;
import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.adapter.CourseRecyclerAdapter;
import com.lorrator.thestudyias.adapter.CoursesItemClickListener;
import com.lorrator.thestudyias.adapter.SliderPagerAdapter;
import com.lorrator.thestudyias.custom.DialogLoader;
import com.lorrator.thestudyias.model.BannersModel.BannersDataModel;
import com.lorrator.thestudyias.model.BannersModel.BannersModel;
import com.lorrator.thestudyias.model.ContactUsModel.ContactUsDataModel;
import com.lorrator.thestudyias.model.ContactUsModel.ContactUsModel;
import com.lorrator.thestudyias.model.CourseCard;
import com.lorrator.thestudyias.network.APIClient;
import com.lorrator.thestudyias.prefmgr.MyAppPrefsManager;
import com.lorrator.thestudyias.prefmgr.UserPrefManager;
import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Passes itself as the listener to CourseRecyclerAdapter, so card taps arrive in
 * onDashboardCourseClick.
 */
public class Fragment_Home extends Fragment implements CoursesItemClickListener {
    private RecyclerView recyclerView;

    private ViewPager sliderpager;
    private TabLayout indicator;
    private List<CourseCard> courseCards;
    private CourseRecyclerAdapter adapter;
    /**
     * Stays null until a banner response reports success; SliderTimer relies on it being set
     * before the Timer starts.
     */
    List<BannersDataModel> bannersDataModels;
    Animation animation;
    CircleImageView circleImageView;
MyAppPrefsManager myAppPrefsManager;
UserPrefManager userPrefManager;
TextView cont_email,cont_phone,name;
LinearLayout email_ins,phone_ins;
DialogLoader dialogLoader;
RelativeLayout main_lay;
/**
 * Created only after banners load, so it can still be null when the view is destroyed.
 */
Timer timer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_home,container,false);
       // Looked up in the host activity's layout, not in this fragment's view;
       // Fragment_Transactions hides the same view, so each screen sets its own visibility.
       circleImageView=getActivity().findViewById(R.id.displayImageView);
        circleImageView.setVisibility(View.VISIBLE);
        recyclerView=view.findViewById(R.id.rv_courses);
        // One Animation instance is attached to main_lay, the slider and its indicator, so they
        // animate together.
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.frombottomtop);

        main_lay=view.findViewById(R.id.main_lay);
        cont_email=view.findViewById(R.id.cont_email);
        cont_phone=view.findViewById(R.id.cont_phone);
        name=view.findViewById(R.id.name);
        phone_ins=view.findViewById(R.id.phone_ins);
        email_ins=view.findViewById(R.id.email_ins);
        userPrefManager=new UserPrefManager(getContext());
        dialogLoader=new DialogLoader(getContext(),"rippleprogress.json");
        main_lay.setAnimation(animation);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setClipToPadding(false);
        recyclerView.setHasFixedSize(true);
myAppPrefsManager=new MyAppPrefsManager(getContext());
// The greeting uses the login flag from MyAppPrefsManager but takes the name from UserPrefManager.
if (myAppPrefsManager.isUserLoggedIn()){
    name.setText("Hello, "+userPrefManager.getUserName());

}else {
    name.setText("Hello");
}
        courseCards =new ArrayList<>();

        // These ids, not list positions, drive routing in onDashboardCourseClick. Reordering the
        // list moves cards in the grid without changing where each one leads.
        courseCards.add(new CourseCard(1,R.drawable.liveclass,"Our Paid Courses"));
        courseCards.add(new CourseCard(2,R.drawable.vodpaid,"My Course"));
        courseCards.add(new CourseCard(3,R.drawable.dailyquiz,"Prelims Essentials 2021 (History)"));
        courseCards.add(new CourseCard(4,R.drawable.vod,"Free Courses \n"));
        courseCards.add(new CourseCard(5,R.drawable.knowledge,"Our Library"));
        courseCards.add(new CourseCard(6,R.drawable.testseries,"Test Series"));
        adapter=new CourseRecyclerAdapter(getContext(),courseCards,this);
        recyclerView.setAdapter(adapter);
        sliderpager=view.findViewById(R.id.slider_pager);
        indicator=view.findViewById(R.id.indicator);
        sliderpager.setAnimation(animation);
        indicator.setAnimation(animation);
// Hidden in both banner callbacks; the contact request below runs alongside without touching the
// dialog.
dialogLoader.showProgressDialog();
        APIClient.getInstance().getBanners().enqueue(new Callback<BannersModel>() {
            @Override
            public void onResponse(Call<BannersModel> call, Response<BannersModel> response) {
                dialogLoader.hideProgressDialog();
                if (response.isSuccessful()) {
                    // Success is signalled by the string "1" in the body, not by the HTTP status
                    // alone.
                    if (response.body().getSuccess().equals("1")){
                        bannersDataModels = response.body().getBannersDataModels();
                        SliderPagerAdapter sliderPagerAdapter = new SliderPagerAdapter(getContext(), bannersDataModels);
                        sliderpager.setAdapter(sliderPagerAdapter);

                        timer = new Timer();
                        // The first advance comes 4 s after loading, then one every 6 s. The
                        // TimerTask runs on the Timer's own thread, which is why SliderTimer posts
                        // to the main looper.
                        timer.scheduleAtFixedRate(new Fragment_Home.SliderTimer(), 4000, 6000);
                        // Called after the adapter is set so there is one tab per banner; true
                        // keeps the tabs in step if the adapter's data changes.
                        indicator.setupWithViewPager(sliderpager, true);
                    }

                }
            }

            @Override
            public void onFailure(Call<BannersModel> call, Throwable t) {
                dialogLoader.hideProgressDialog();
            }
        });

        APIClient.getInstance().getContact().enqueue(new Callback<ContactUsModel>() {
            @Override
            public void onResponse(Call<ContactUsModel> call, Response<ContactUsModel> response) {
                if (response.isSuccessful()){
                    if (response.body().getSuccess().equals("1")){
                        // Only the first contact entry is used.
                        cont_email.setText(response.body().getContactUsDataModels().get(0).getEmail());
                        cont_phone.setText(response.body().getContactUsDataModels().get(0).getPhone());
                    }
                }
            }

            // On failure the contact texts keep whatever the layout inflated with.
            @Override
            public void onFailure(Call<ContactUsModel> call, Throwable t) {

            }
        });

phone_ins.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // Reads the number shown at tap time. ACTION_DIAL opens the dialer prefilled and places no
        // call until the user confirms.
        intent.setData(Uri.parse("tel:" + cont_phone.getText()));
        startActivity(intent);
    }
});
        email_ins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(Intent.ACTION_SENDTO);
                // The address also comes from the visible text; the chooser lets the user pick a
                // mail app.
                intent.setData(Uri.parse("mailto:"+cont_email.getText()));
                startActivity(Intent.createChooser(intent,"Send Feedback"));
            }
        });
return view;
    }


    /**
     * Routes by card id. Id 2 goes to the login screen for users who are not logged in, and any id
     * outside 1 to 6 does nothing.
     */
    @Override
    public void onDashboardCourseClick(CourseCard courseCard, ImageView imageView) {
        if (courseCard.getId()==1) {
            startActivity(new Intent(getContext(), OurCoursesActivity.class));
        }else if (courseCard.getId()==2){
            if (myAppPrefsManager.isUserLoggedIn()) {
                startActivity(new Intent(getContext(), MyCourseActivity.class));
            }else {
                startActivity(new Intent(getContext(), LoginActivity.class));
            }
        }else if (courseCard.getId()==3){
            startActivity(new Intent(getContext(), DailyQuizActivity.class));
        }else if (courseCard.getId()==4){
            startActivity(new Intent(getContext(), FreeVideoCategoryActivity.class));
        }else if (courseCard.getId()==5){
            startActivity(new Intent(getContext(), KnowledgePathshala.class));
        }else if (courseCard.getId()==6){
            startActivity(new Intent(getContext(), TestSeriesLanding.class));

    }
}

    @Override
    public void onDestroyView() {
        // A cancelled Timer cannot be reused; the next onCreateView creates a new one when banners
        // load again.
        super.onDestroyView();
        // The slider's timer goes with the view it advances.
        if (timer != null) {
            timer.cancel();
        }
    }

/**
 * A non-static inner class, so it reads the fragment's slider and banner list directly.
 */
class SliderTimer extends TimerTask {

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Wraps around: with 3 banners, pages 0 and 1 move to 1 and 2, and page 2 (size -
                // 1) returns to 0.
                if (sliderpager.getCurrentItem() < bannersDataModels.size() - 1) {
                    sliderpager.setCurrentItem(sliderpager.getCurrentItem() + 1);
                } else {
                    sliderpager.setCurrentItem(0);
                }
            }
        });
    }
}

}
