/*
 * Callback for a dashboard course tap, receiving the tapped card and its logo view.
 */
package com.lorrator.thestudyias.adapter;

import android.widget.ImageView;

import com.lorrator.thestudyias.model.CourseCard;

public interface CoursesItemClickListener {
    void onDashboardCourseClick(CourseCard courseCard, ImageView logo);
}
