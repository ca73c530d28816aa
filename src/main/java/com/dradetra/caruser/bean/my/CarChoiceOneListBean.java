/*
 * Lists brands with ids, names and logos from the server. The app adds pinyin and firstLetter
 * through the setters, after which Comparable lets Collections.sort order the list.
 */
package com.dradetra.caruser.bean.my;

import java.util.List;

/**
 * Car brands (QryJsCarListOne). pinyin and firstLetter are filled in by the app for sorting and
 * the side bar.
 */
public class CarChoiceOneListBean {

    /**
     * This reply has no respCode or respMsg, unlike the other car-choice beans.
     */
    private List<JsCarBean> jsCarList;

    public List<JsCarBean> getJsCarList() {
        return jsCarList;
    }

    public static class JsCarBean implements Comparable<JsCarBean> {
        private int jsCarId;
        private String name;
        private String logo;
        private String pinyin;
        private String firstLetter;

        public int getJsCarId() {
            return jsCarId;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getPinyin() {
            return pinyin;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        public String getFirstLetter() {
            return firstLetter;
        }

        public void setFirstLetter(String firstLetter) {
            this.firstLetter = firstLetter;
        }

        /**
         * By first letter, then by pinyin.
         */
        @Override
        public int compareTo(JsCarBean other) {
            // Both beans need firstLetter and pinyin set before sorting, as compareTo dereferences
            // them. With equal letters, "bai" sorts before "ben" because 'a' precedes 'e'.
            int byLetter = firstLetter.compareTo(other.firstLetter);
            return byLetter != 0 ? byLetter : pinyin.compareTo(other.pinyin);
        }
    }
}
