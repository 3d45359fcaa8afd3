/*
 * Carries three feature flags and a map of products keyed by integer id, and flattens them into a
 * Parcel and back. writeToParcel emits three flag ints, a product count, then one id and one
 * Product per entry. readFromParcel consumes exactly that sequence, so the two methods must change
 * together.
 */
package com.garritec.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class Features implements Parcelable {

    private boolean hasCramCourse, hasCannedFlashCards, hasAssessment;

    private Map<Integer, Product> productsMap;

    public Features() {

    }

    public Features(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator<Features> CREATOR = new Creator<Features>() {
        @Override
        public Features createFromParcel(Parcel in) {
            return new Features(in);
        }

        @Override
        public Features[] newArray(int size) {
            return new Features[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go out as 1 or 0, and the reader treats only 1 as true.
        dest.writeInt(hasCramCourse ? 1 : 0);
        dest.writeInt(hasCannedFlashCards ? 1 : 0);
        dest.writeInt(hasAssessment ? 1 : 0);
        // productsMap must be non-null at this point. The count tells the reader how many id and
        // Product pairs follow; a map of two entries writes 2, then id, product, id, product.
        dest.writeInt(productsMap.size());
        for (Integer productId : productsMap.keySet()) {
            dest.writeInt(productId);
            dest.writeParcelable(productsMap.get(productId), flags);
        }
    }

    public void readFromParcel(Parcel in) {
        hasCramCourse = in.readInt() == 1;
        hasCannedFlashCards = in.readInt() == 1;
        hasAssessment = in.readInt() == 1;

        // A fresh HashMap replaces any map held before, so reading never merges with old entries.
        // A count of 0 leaves the map empty rather than null.
        productsMap = new HashMap<>();
        int productsCount = in.readInt();
        for (int i = 0; i < productsCount; i++) {
            Integer productId = in.readInt();
            // Passes Product's class loader so the nested Parcelable can be resolved when it is
            // unmarshalled.
            Product product = in.readParcelable(Product.class.getClassLoader());
            productsMap.put(productId, product);
        }
    }

    public boolean isHasCramCourse() {
        return hasCramCourse;
    }

    public void setHasCramCourse(boolean hasCramCourse) {
        this.hasCramCourse = hasCramCourse;
    }

    public boolean isHasCannedFlashCards() {
        return hasCannedFlashCards;
    }

    public void setHasCannedFlashCards(boolean hasCannedFlashCards) {
        this.hasCannedFlashCards = hasCannedFlashCards;
    }

    public Map<Integer, Product> getProductsMap() {
        return productsMap;
    }

    public void setProductsMap(Map<Integer, Product> productsMap) {
        this.productsMap = productsMap;
    }

    public boolean isHasAssessment() {
        return hasAssessment;
    }

    public void setHasAssessment(boolean hasAssessment) {
        this.hasAssessment = hasAssessment;
    }

}
