package com.cyrifen.mana.mvp;

/**
 * Tells a screen which kind of work its loading indicator stands for.
 */
public class LoadingParams {
    private final String name;

    public LoadingParams(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
