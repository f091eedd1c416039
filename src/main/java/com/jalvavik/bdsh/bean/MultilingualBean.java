/*
 * Holds one text in twelve languages, with one String field per language, each null until its
 * setter is called. Every setter returns this, so a full record can be built in one chain, e.g.
 * new MultilingualBean().setHan(a).setEn(b).setJa(c). There is no fallback between languages: the
 * getter for an unset language returns null.
 */
package com.jalvavik.bdsh.bean;

/**
 * 多语言对应实体类
 */

public class MultilingualBean {
    /**
     * No field is required, so a caller that picks a language must handle a null result itself.
     */
    private String han;//中文
    private String km;//柬埔寨语
    private String lao;//老挝
    private String en;//英语
    private String it;//意大利
    private String fr;//法语
    private String ja;//日语
    private String ms;//马来西亚语
    private String pl;//波兰语
    private String ru;//俄语
    private String th;//泰国
    private String de;//德语

    /**
     * Each getter returns the stored reference as it is, with no trimming or default value.
     */
    public String getHan() {
        return han;
    }

    public MultilingualBean setHan(String han) {
        this.han = han;
        return this;
    }

    public String getKm() {
        return km;
    }

    public MultilingualBean setKm(String km) {
        this.km = km;
        return this;
    }

    public String getLao() {
        return lao;
    }

    public MultilingualBean setLao(String lao) {
        this.lao = lao;
        return this;
    }

    public String getEn() {
        return en;
    }

    public MultilingualBean setEn(String en) {
        this.en = en;
        return this;
    }

    public String getIt() {
        return it;
    }

    public MultilingualBean setIt(String it) {
        this.it = it;
        return this;
    }

    public String getFr() {
        return fr;
    }

    public MultilingualBean setFr(String fr) {
        this.fr = fr;
        return this;
    }

    public String getJa() {
        return ja;
    }

    public MultilingualBean setJa(String ja) {
        this.ja = ja;
        return this;
    }

    public MultilingualBean setMs(String ms) {
        this.ms = ms;
        return this;
    }

    public String getMs() {
        return ms;
    }

    public String getPl() {
        return pl;
    }

    public MultilingualBean setPl(String pl) {
        this.pl = pl;
        return this;
    }

    public String getRu() {
        return ru;
    }

    public MultilingualBean setRu(String ru) {
        this.ru = ru;
        return this;
    }

    public String getTh() {
        return th;
    }

    public MultilingualBean setTh(String th) {
        this.th = th;
        return this;
    }

    public String getDe() {
        return de;
    }

    public MultilingualBean setDe(String de) {
        this.de = de;
        return this;
    }
}
