/*
 * Dagger module that keeps the Activity given to its constructor and builds two objects from it: a
 * two-column GridLayoutManager and an RxPermissions instance. Both are marked ActivityScope, so a
 * component of that scope hands out one shared instance of each.
 */
package com.cyrifen.show.di.module;

import androidx.fragment.app.FragmentActivity;
import android.app.Activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrifen.mana.di.scope.ActivityScope;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.Module;
import dagger.Provides;

@Module
public class ActivityModule {
    private Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    @ActivityScope
    @Provides
    RecyclerView.LayoutManager provideLayoutManager(){
        // A span count of 2 with the default vertical orientation lays out items two per row.
        return new GridLayoutManager(activity, 2);
    }

    @ActivityScope
    @Provides
    RxPermissions provideRxPermissions(){
        // The stored activity must be a FragmentActivity, or this cast throws a ClassCastException
        // when the binding is first requested.
        return new RxPermissions((FragmentActivity) activity);
    }
}
