/*
 * Callback contract that hands a URL and a file string from a clicked list item.
 */
package com.lorrator.thestudyias.adapter.Listners;

public interface PDFItemClickListner {
    public void onDashboardCourseClick(String url,String file);
}
