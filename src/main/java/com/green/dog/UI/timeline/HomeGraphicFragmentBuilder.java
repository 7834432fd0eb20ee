/*
 * Builds a HomeGraphicFragment carrying the builder's argument bundle, returned as the base
 * timeline type.
 */
package com.green.dog.UI.timeline;

import org.androidannotations.api.builder.FragmentBuilder;

public class HomeGraphicFragmentBuilder extends FragmentBuilder<HomeGraphicFragmentBuilder, BaseGraphicFragment>
{
    public BaseGraphicFragment build() {
        final HomeGraphicFragment fragment = new HomeGraphicFragment();
        fragment.setArguments(this.args);
        return fragment;
    }
}
