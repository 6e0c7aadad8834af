/*
 * Shows blog articles in a RecyclerView. Each card shows the article's date, its title and its
 * description rendered from HTML. onCreateViewHolder inflates the shared library-element layout.
 * onBindViewHolder fills the three text views from the list entry at the bound position. The
 * holder's click listener reads the same list again at tap time and passes the article's fields to
 * the overview screen. The adapter and its holders share the context and the list given to the
 * constructor; the list is kept by reference, not copied.
 */
package com.lorrator.thestudyias.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrator.thestudyias.Activities.KnowlegePathshala.Blog.BlogOverviewActivity;
import com.lorrator.thestudyias.R;
import com.lorrator.thestudyias.model.BlogModel.BlogModelData;

import java.util.List;

/**
 * The articles; a tap opens BlogOverviewActivity with the article's fields.
 */
public class OurBlogAdapter extends RecyclerView.Adapter<OurBlogAdapter.OurBlogViewHolder> {

    Context context;
    List<BlogModelData> blogs;

    public OurBlogAdapter(Context context, List<BlogModelData> blogs) {
        this.context = context;
        this.blogs = blogs;
    }

    @NonNull
    @Override
    public OurBlogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself; the parent is still
        // passed so the root's layout params from the XML are applied.
        View view = LayoutInflater.from(context).inflate(R.layout.our_library_sub_element, parent, false);
        return new OurBlogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OurBlogViewHolder holder, int position) {
        holder.date.setText(blogs.get(position).getDate());
        holder.blog_title.setText(blogs.get(position).getBlogTitle());
        // The flags overload of Html.fromHtml exists only from API 24 (N) onward, so older devices
        // use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.blog_desc.setText(Html.fromHtml(blogs.get(position).getBlogDescription(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.blog_desc.setText(Html.fromHtml(blogs.get(position).getBlogDescription()));
        }
    }

    @Override
    public int getItemCount() {
        return blogs.size();
    }

    public class OurBlogViewHolder extends RecyclerView.ViewHolder {
        CardView card_blog_id;
        TextView date, blog_title, blog_desc;

        public OurBlogViewHolder(@NonNull View itemView) {
            super(itemView);
            card_blog_id = itemView.findViewById(R.id.card_blog_id);
            date = itemView.findViewById(R.id.date);
            blog_title = itemView.findViewById(R.id.blog_title);
            blog_desc = itemView.findViewById(R.id.blog_desc);
            // The shared layout has a download area that blog cards don't use; GONE (not
            // INVISIBLE) removes it so it takes no space.
            itemView.findViewById(R.id.downloadLay).setVisibility(View.GONE);
            card_blog_id.setOnClickListener(v -> {
                // getAdapterPosition() gives the holder's position at tap time, not at bind time,
                // so the intent matches the card the user touched.
                BlogModelData blog = blogs.get(getAdapterPosition());
                // The four extra keys below are what the overview screen has to read; renaming one
                // here needs the same change where the extras are read.
                Intent intent = new Intent(context, BlogOverviewActivity.class);
                intent.putExtra("date", blog.getDate());
                intent.putExtra("blog_title", blog.getBlogTitle());
                intent.putExtra("blog_desc", blog.getBlogDescription());
                intent.putExtra("blog_img", blog.getBlogImage());
                context.startActivity(intent);
            });
        }
    }
}
