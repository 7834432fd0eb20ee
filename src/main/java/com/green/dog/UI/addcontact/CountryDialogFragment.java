/*
 * Full-frame dialog that lists the countries from the translated "country" document, filters them
 * as the user types in a toolbar search field, and reports the tapped one to an
 * OnCountrySelectedListener before dismissing. onCreate loads the full array into countries.
 * initToolbar is called by a subclass once toolbar and countryList are bound, and it sets up
 * navigation, the search menu and the list. The countries field is shared: the search listener
 * replaces it and hands it to the adapter, and the click handler indexes into it. A tapped
 * position is therefore looked up in the same array last given to the adapter.
 */
package com.green.dog.UI.addcontact;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.green.dog.R;
import com.green.dog.translation.Translator;
import com.green.dog.utils.OnItemClickListener;
import com.green.dog.utils.RecyclerItemClickListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountryDialogFragment extends DialogFragment {

    Toolbar toolbar;
    RecyclerView countryList;
    /**
     * Optional. With no listener set, a tap only dismisses the dialog.
     */
    OnCountrySelectedListener listener;
    JSONArray countries;
    private SearchView searchView = null;

    public void setOnCountrySelectedListener(OnCountrySelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set before the dialog is created, which is why this happens in
        // onCreate.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Base_AlertDialog_AppCompat_Light);
        countries = Translator.getDocument("country").getArray("country");
    }

    void initToolbar() {
        // Dereferences getDialog() without a check, so the fragment must be showing as a dialog
        // when this runs.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimationSlide;
        toolbar.setTitle(Translator.translate("header", "chooseCountry"));
        toolbar.setNavigationIcon(R.drawable.ic_nav_back_white);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
            }
        });
        // Setting up search before the list works because the search listener reads the adapter
        // only when the text changes, which is after initList has set it.
        initSearch();
        initList();
    }

    private void initSearch() {
        toolbar.inflateMenu(R.menu.search_menu);
        MenuItem searchItem = toolbar.getMenu().findItem(R.id.action_search);
        ((SearchView) MenuItemCompat.getActionView(searchItem)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView. Filtering happens on
                // each text change instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // An empty field reloads the full array rather than filtering with an empty
                // string.
                if (newText.length() == 0) {
                    countries = Translator.getDocument("country").getArray("country");
                } else {
                    // Filters the whole list from the document, so a deleted character widens
                    // the result again.
                    countries = filterCountries(newText);
                }
                // Casts the adapter created in initList and hands it the same array object that
                // the click handler will index.
                CountryAdapter adapter = (CountryAdapter) countryList.getAdapter();
                adapter.setCountries(countries);
                return false;
            }
        });
    }

    private void initList() {
        // A fixed size lets the RecyclerView skip resizing itself when setCountries changes the
        // contents.
        countryList.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        countryList.setLayoutManager(llm);
        CountryAdapter adapter = new CountryAdapter(countries);
        countryList.setAdapter(adapter);
        countryList.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                try {
                    // A JSONException, such as a position with no value in the current array, is
                    // reported as a null country. In every case the finally block dismisses the
                    // dialog.
                    if (listener != null) {
                        listener.onCountrySelected((JSONObject) countries.get(position));
                    }
                } catch (JSONException e) {
                    if (listener != null) {
                        listener.onCountrySelected(null);
                    }
                } finally {
                    dismiss();
                }
            }
        }));
    }

    // Matches the text against the country name (case-insensitive) or its dialing prefix
    private JSONArray filterCountries(String text) {
        text = text.toLowerCase();
        JSONArray newCountries = new JSONArray();
        JSONArray all = Translator.getDocument("country").getArray("country");
        try {
            for (int i = 0; i < all.length(); i++) {
                JSONObject profile = all.getJSONObject(i);
                String name = profile.getString("name").toLowerCase();
                // The prefix is compared as it is, not lowercased, so a digit query like "49"
                // matches any prefix containing it. A query like "ger" matches a name such as
                // "Germany" after lowercasing.
                String prefix = profile.getString("prefix");
                if (name.contains(text) || prefix.contains(text)) {
                    newCountries.put(profile);
                }
            }
        } catch (JSONException e) {
            // A malformed entry ends the scan, and the countries matched before it are still
            // returned.
            e.printStackTrace();
        }
        return newCountries;
    }
}
