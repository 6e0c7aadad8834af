/*
 * Feeds banner images to a ViewPager. Each page inflates one image view, and Glide loads the
 * banner from the Constants media base joined with the entry's image path. Pages are added to the
 * container on creation and removed on destroy. The inflated view is itself the page key, so
 * isViewFromObject compares by identity.
 */
package com.lorrator.thestudyias.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.model.BannersModel.BannersDataModel;
import com.lorrator.thestudyias.utils.Constants;
import com.bumptech.glide.Glide;

import java.util.List;

public class SliderPagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<BannersDataModel> bannersDataModels;
    BannersDataModel bannersDataModelClass;
    Constants constants;

    public SliderPagerAdapter(Context mContext, List<BannersDataModel> bannersDataModels) {
        this.mContext = mContext;
        this.bannersDataModels = bannersDataModels;
        constants = new Constants();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the page is attached only by the addView call below.
        View view = inflater.inflate(R.layout.slider_element, null);

        ImageView slider_img = view.findViewById(R.id.slider_img);

        Glide.with(view.getContext()).load(constants.getMEDIA_BASE() + bannersDataModels.get(position).getImage_res()).into(slider_img);

        container.addView(view);

        return view;
    }

    @Override
    public int getCount() {
        return bannersDataModels.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;


    }
}
