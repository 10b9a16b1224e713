/*
 * Pages through a prepared list of ImageViews in a ViewPager, passing each page's view and the URL
 * at the same index to an optional ImageLoader2 when the page is created.
 */
package com.belvabex.zq.ui.adapter;

import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

public class PhotoPreviewAdapter extends PagerAdapter
{
  /**
   * The page count comes from images alone, so imageUrls must hold at least as many entries,
   * index-aligned with it.
   */
  public ArrayList<ImageView> images;
  private String[] imageUrls;
  public ImageLoader2 imageLoader;

  public PhotoPreviewAdapter(String[] imageUrls)
  {
    this.imageUrls = imageUrls;
  }
  @Override
  public int getCount()
  {
    if (this.images == null) {
      return 0;
    }
    return this.images.size();
  }

  @Override
  public boolean isViewFromObject(View view, Object object)
  {
    return view == object;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position)
  {
    // The ImageView itself is the page key returned below, which isViewFromObject matches by
    // identity.
    ImageView image =  this.images.get(position);
    if (image != null) {
      container.addView(image);
      if (imageLoader != null) {
        imageLoader.loadImage(imageUrls[position], image);
      }
    }
    return image;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object)
  {
    container.removeView((View) object);
  }

  private void setImages(ArrayList<ImageView> images) {
    this.images = images;
    this.notifyDataSetChanged();
  }

  private void setImageLoader(ImageLoader2 imageLoader) {
    this.imageLoader = imageLoader;
  }

  public interface ImageLoader2
  {
    void loadImage(String url, ImageView imageView);
  }
}
