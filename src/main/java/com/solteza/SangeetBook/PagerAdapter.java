package com.solteza.SangeetBook;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/**
 * MainActivity's ten pages: each is the fragment old, listing one category, in the order of the
 * tab titles that MainActivity's TabLayoutMediator sets.
 */
public class PagerAdapter extends FragmentStateAdapter {
    static final String[] CATEGORIES = {"Learn Basics", "Raag", "Filmy", "Bhajans", "Old is Gold",
            "Patriotic", "Rajasthani", "Punjabi", "Gujarati", "Bhojpuri"};

    public PagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        Bundle args = new Bundle();
        args.putString("category", CATEGORIES[position]);
        args.putInt("index", position);
        old page = new old();
        page.setArguments(args);
        return page;
    }

    @Override
    public int getItemCount() {
        return CATEGORIES.length;
    }
}
