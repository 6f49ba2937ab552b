/*
 * Fragment-level twin of ActivityModule, scoped FragmentScope to match FragmentComponent. Both of
 * its objects are built from the host Activity and not from a fragment: a two-column grid layout
 * manager and an RxPermissions instance.
 */
package com.cyrifen.show.di.module;

import androidx.fragment.app.FragmentActivity;
import android.app.Activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrifen.mana.di.scope.FragmentScope;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.Module;
import dagger.Provides;

@Module
public class FragmentModule {
    private Activity activity;

    public FragmentModule(Activity activity) {
        this.activity = activity;
    }

    @FragmentScope
    @Provides
    RecyclerView.LayoutManager provideLayoutManager(){
        // Two columns, so items are placed two per row in the default vertical orientation.
        return new GridLayoutManager(activity, 2);
    }

    @FragmentScope
    @Provides
    RxPermissions provideRxPermissions(){
        // Permission requests go through the host activity, which must be a FragmentActivity, or
        // this cast throws a ClassCastException.
        return new RxPermissions((FragmentActivity) activity);
    }
}
