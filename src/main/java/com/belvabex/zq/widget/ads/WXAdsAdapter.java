/*
 * A RecyclerView adapter that shows a fastjson array of entries as fixed-size cells, each with a
 * title, an optional badge button and a logo image. Every cell is inflated from mpweex_griditem
 * and forced to itemWidth by itemHeight; GridItemDecoration reads that width. onBindViewHolder
 * stores the position as a view tag and registers the adapter itself as the one click listener.
 * onClick reads the tag back, fetches the entry and navigates through MPWeexSDK. The context must
 * be an Activity for navigation to happen.
 */
package com.belvabex.zq.widget.ads;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvabex.zq.MPWeexSDK;
import com.belvabex.zq.R;
import com.belvabex.mpweex.util.MPWeexUtils;
import com.belvabex.zq.widget.clipview.RadiusImageView;

import org.apache.weex.WXSDKManager;
import org.apache.weex.adapter.IWXImgLoaderAdapter;
import org.apache.weex.common.WXImageStrategy;
import org.apache.weex.dom.WXImageQuality;

public class WXAdsAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    private JSONArray items;
    private int textColor;
    private int textSize;
    private int itemWidth;
    private int itemHeight;

    public WXAdsAdapter(Context context, JSONArray items, int textColor, int textSize, int itemWidth, int itemHeight) {

        this.context = context;
        this.items = items;
        this.textColor = textColor;
        this.textSize = textSize;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives non-null layout params, which are
        // then overwritten so every cell has the same size.
        View view = LayoutInflater.from(context).inflate(R.layout.mpweex_griditem, parent, false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
        view.setLayoutParams(layoutParams);
        return new AdsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdsViewHolder mholder = (AdsViewHolder) holder;

        JSONObject jsonObject = this.items.getJSONObject(position);
        // The title is bound with "-/-" passed as the fallback; textSize is applied in sp.
        mholder.titleText.setText(MPWeexUtils.getStringOptionOrDef(jsonObject, "mininame", "-/-"));
        mholder.titleText.setTextColor(this.textColor);
        mholder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, this.textSize);
        // Every path sets the badge visibility explicitly, because recycled holders keep their
        // last state. The badge shows only when isactivity is 1 and activityinfo.icon is non-empty
        // and not "0". Any exception, such as a missing activityinfo, hides it.
        if (jsonObject.containsKey("isactivity") && 1 == jsonObject.getIntValue("isactivity")) {
            try {
                JSONObject activityJSON = jsonObject.getJSONObject("activityinfo");
                String icon = activityJSON.getString("icon");
                if (TextUtils.isEmpty(icon) || "0".equals(icon)) {
                    mholder.signButton.setVisibility(View.GONE);
                } else {
                    mholder.signButton.setText(icon);
                    mholder.signButton.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                mholder.signButton.setVisibility(View.GONE);
            }
        } else {
            mholder.signButton.setVisibility(View.GONE);
        }
        // The shared onClick uses this tag to find which entry was tapped.
        mholder.rootView.setTag(R.id.mpweex_tag_position, position);
        mholder.rootView.setOnClickListener(this);
        // For this specific mpid with uselocal set, logo holds a drawable resource id; for any
        // other entry it holds a path.
        if ("MPAAABbIOm47QOm36thkOc".equals(jsonObject.getString("mpid")) && jsonObject.getBooleanValue("uselocal")) {
            mholder.image.setImageResource(jsonObject.getIntValue("logo"));
        } else {
            // The path is prefixed with the mposs scheme and passed through Weex's URI adapter as
            // an image URI. It is loaded only if an image loader adapter is registered.
            Uri source = WXSDKManager.getInstance().getURIAdapter().rewrite(null,
                    null, "image", Uri.parse("mposs://" + jsonObject.getString("logo")));
            IWXImgLoaderAdapter imgLoaderAdapter = WXSDKManager.getInstance().getIWXImgLoaderAdapter();
            if (imgLoaderAdapter != null) {
                imgLoaderAdapter.setImage(context, source.toString(), mholder.image, WXImageQuality.AUTO, new WXImageStrategy());
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onClick(View v) {
        try {
            // The tag holds the position captured at bind time.
            int position = (Integer) v.getTag(R.id.mpweex_tag_position);
            JSONObject jsonObject = this.items.getJSONObject(position);
            // This mpid opens the SDK's index page instead of the entry itself.
            if ("MPAAABbIOm47QOm36thkOc".equals(jsonObject.getString("mpid"))) {
                MPWeexSDK.getInstance().jumpToPage((Activity) context, MPWeexSDK.MPPage.PAGE_INDEX);
            } else {
                // Entries that have an isactivity key use the jumpToMP overload that also takes
                // the activity flag and info. Any exception, such as the Activity cast failing, is
                // swallowed, and the click then does nothing.
                if (jsonObject.containsKey("isactivity")) {
                    MPWeexSDK.getInstance().jumpToMP((Activity) context, jsonObject.getString("mpid"),
                            jsonObject.getString("logo"), jsonObject.getIntValue("systemtype"),
                            jsonObject.getIntValue("canoffline"), jsonObject.getString("mpdesc"),
                            jsonObject.getIntValue("isactivity"), jsonObject.getJSONObject("activityinfo"));
                } else {
                    MPWeexSDK.getInstance().jumpToMP((Activity) context, jsonObject.getString("mpid"),
                            jsonObject.getString("logo"), jsonObject.getIntValue("systemtype"),
                            jsonObject.getIntValue("canoffline"), jsonObject.getString("mpdesc"));
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Caches the cell's subviews found by id. rootView is looked up as item_root and is the view
     * that receives clicks.
     */
    final class AdsViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView titleText;
        RadiusImageView image;
        AppCompatButton signButton;
        View rootView;

        public AdsViewHolder(View itemView) {
            super(itemView);
            titleText = (AppCompatTextView) itemView.findViewById(R.id.item_text);
            image = (RadiusImageView) itemView.findViewById(R.id.item_img);
            signButton = (AppCompatButton) itemView.findViewById(R.id.item_sign);
            rootView = itemView.findViewById(R.id.item_root);
        }
    }
}
