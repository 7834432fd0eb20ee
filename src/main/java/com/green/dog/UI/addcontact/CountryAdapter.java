/*
 * Shows a JSON array of countries in a RecyclerView, one cell per element, filling each element's
 * name and prefix strings into a CountryViewHolder. setCountries swaps the array and rebinds all
 * rows.
 */
package com.green.dog.UI.addcontact;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.green.dog.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountryAdapter extends RecyclerView.Adapter {
    JSONArray countries;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCell((CountryViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCell(parent, viewType);
    }

    public CountryAdapter(JSONArray countList) {
        this.countries = countList;
    }

    public CountryViewHolder createCell(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_country, parent, false);
        return new CountryViewHolder(view);
    }

    public void bindCell(final CountryViewHolder holder, final int position) {
        try {
            JSONObject rowVal = countries.getJSONObject(position);
            holder.nameText.setText(rowVal.getString("name"));
            holder.prefixText.setText(rowVal.getString("prefix"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return countries.length();
    }

    public void setCountries(JSONArray list) {
        this.countries = list;
        notifyDataSetChanged();
    }
}
