/*
 * Replacement for the country picker library (not served here): a dialog listing every country that
 * java.util.Locale knows, with its dial code from libphonenumber, that hands the picked one to the listener.
 * It shows no flags, so the flag resource id is 0.
 */
package com.yesterselga.countrypicker;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CountryPicker extends DialogFragment {
    private String title;
    private Theme theme;
    private CountryPickerListener listener;
    private final List<String[]> countries = new ArrayList<>();

    public static CountryPicker newInstance(String title, Theme theme) {
        CountryPicker picker = new CountryPicker();
        picker.title = title;
        picker.theme = theme;
        return picker;
    }

    public void setListener(CountryPickerListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        countries.clear();
        for (String code : Locale.getISOCountries()) {
            int dial = phoneUtil.getCountryCodeForRegion(code);
            if (dial != 0) {
                countries.add(new String[]{new Locale("", code).getDisplayCountry(), code, "+" + dial});
            }
        }
        Collections.sort(countries, (a, b) -> a[0].compareTo(b[0]));
        final boolean dark = theme == Theme.DARK;
        if (getDialog() != null) {
            getDialog().setTitle(title);
        }
        ListView list = new ListView(getContext());
        list.setBackgroundColor(dark ? Color.rgb(33, 33, 33) : Color.WHITE);
        list.setAdapter(new ArrayAdapter<String[]>(getContext(), android.R.layout.simple_list_item_1, countries) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                String[] country = getItem(position);
                row.setText(country[0] + "  " + country[2]);
                row.setTextColor(dark ? Color.WHITE : Color.BLACK);
                return row;
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            String[] country = countries.get(position);
            if (listener != null) {
                listener.onSelectCountry(country[0], country[1], country[2], 0);
            }
        });
        return list;
    }
}
