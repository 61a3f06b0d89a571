/*
 * Loads the offer list from Config.offers_url with Volley and fills the home screen with it. The
 * first offer fills the task-of-the-day card, and the whole array, first offer included, backs the
 * RecyclerView rows. One RequestQueue per instance carries the list request and every icon
 * request. Tapping the card or a row opens that offer's url with ACTION_VIEW. An empty array
 * leaves every view untouched, and a failed request is only logged under the tag "offers".
 */
package com.pelrevel.hippohightech;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONObject;

//adgem offers: a JSON array, each offer with name, description, icon, amount and url
public class GetOffers {
    Context context;
    /**
     * Created in the constructor and shared by getoffers and loadicon, so icon loads queue
     * alongside the list request.
     */
    RequestQueue requestQueue;

    public GetOffers(Context context) {
        this.context = context;
        requestQueue = Volley.newRequestQueue(context);
    }

    public void getoffers(final RecyclerView offeritem, String uid, int appid, final ImageView daylogo, final TextView daytitle, final TextView daydes, final Button dayearn) {
        // Only the uid is URL-encoded; with appid 5 and uid "a b", the query becomes
        // "?appid=5&playerid=a%20b".
        String url = Config.offers_url + "?appid=" + appid + "&playerid=" + Uri.encode(uid);

        requestQueue.add(new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(final JSONArray offers) {
                // Returning here leaves the card and the list exactly as they were, so an empty
                // answer looks the same as no answer.
                if (offers.length() == 0) {
                    return;
                }

                //task of day
                JSONObject day = offers.optJSONObject(0);
                loadicon(day.optString("icon"), daylogo);
                daytitle.setText(day.optString("name"));
                daydes.setText(day.optString("description"));
                // optInt yields 0 for a missing amount, so such an offer shows "+ 0".
                dayearn.setText("+ " + day.optInt("amount"));
                dayearn.setOnClickListener(open(day.optString("url")));

                offeritem.setLayoutManager(new LinearLayoutManager(context));
                // The adapter reads the JSON array it was given, so rows reflect only this
                // response; row 0 repeats the task of the day.
                offeritem.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                    @Override
                    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        // The platform activity_list_item layout supplies android.R.id.icon and
                        // text1; ViewHolder is abstract, hence the empty subclass.
                        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(android.R.layout.activity_list_item, parent, false)) {
                        };
                    }

                    @Override
                    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                        // The position indexes straight into the array, which matches
                        // getItemCount, so every bound position has an offer.
                        JSONObject offer = offers.optJSONObject(position);
                        loadicon(offer.optString("icon"), holder.itemView.findViewById(android.R.id.icon));
                        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(offer.optString("name") + "   + " + offer.optInt("amount"));
                        // The listener is set again on every bind, so a recycled row opens the url
                        // of the offer it now shows.
                        holder.itemView.setOnClickListener(open(offer.optString("url")));
                    }

                    @Override
                    public int getItemCount() {
                        return offers.length();
                    }
                });
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("offers", String.valueOf(error));
            }
        }));
    }

    /**
     * Max width and height of 0 decode the bitmap at full size, and with no error listener a
     * failed icon just leaves the image view as it was.
     */
    void loadicon(String url, final ImageView imageView) {
        requestQueue.add(new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
            }
        }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, null));
    }

    View.OnClickListener open(final String url) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        };
    }
}
