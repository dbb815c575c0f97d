package com.valnoro.common.constants;

public class MyLocale {
  public static final String LocaleLbl = "locale";
  public static final String CountryLbl = "country";

  public static class Locales {
    /**
     * Language codes are lowercase and country codes uppercase, as Locale expects.
     */
    public static final String ENGLISH = "en";
    public static final String HINDI = "hi";
  }

  public static class Country {
    public static final String INDIA = "IN";
    public static final String USA = "US";
  }
}
