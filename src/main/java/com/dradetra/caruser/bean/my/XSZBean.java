/*
 * Holds a vehicle licence reading as nested objects: words_result groups six named fields, and
 * each of them wraps its text in a WordsBean. None of the classes has a setter, so the values
 * arrive only by reflection, and the field names, Chinese ones included, are the keys a mapper
 * matches.
 */
package com.dradetra.caruser.bean.my;

/**
 * A vehicle licence (行驶证) as the OCR service reads it: each field holds its words; dates are
 * eight digits, yyyyMMdd.
 */
public class XSZBean {

    private int words_result_num;
    private WordsResultBean words_result;

    public int getWords_result_num() {
        return words_result_num;
    }

    public WordsResultBean getWords_result() {
        return words_result;
    }

    public static class WordsResultBean {
        private WordsBean 品牌型号;
        private WordsBean 号牌号码;
        private WordsBean 注册日期;
        private WordsBean 发证日期;
        private WordsBean 车辆识别代号;
        private WordsBean 发动机号码;

        public WordsBean get品牌型号() {
            return 品牌型号;
        }

        public WordsBean get号牌号码() {
            return 号牌号码;
        }

        public WordsBean get注册日期() {
            return 注册日期;
        }

        public WordsBean get发证日期() {
            return 发证日期;
        }

        public WordsBean get车辆识别代号() {
            return 车辆识别代号;
        }

        public WordsBean get发动机号码() {
            return 发动机号码;
        }
    }

    /**
     * Every recognised field has this one shape, so a caller reads a value as
     * get号牌号码().getWords(), and any level is null when the reply left it out.
     */
    public static class WordsBean {
        private String words;

        public String getWords() {
            return words;
        }
    }
}
