/*
 * Process-wide locale flags captured from the JVM default locale when the class loads. japanese is
 * computed once from language at that point and does not follow later changes to either field.
 */
package ipc;

import java.util.Locale;

public class LocaleSettings {
    public static String language = Locale.getDefault().getLanguage();
    public static String country = Locale.getDefault().getCountry();
    public static boolean japanese = language.equals("ja");
    public static boolean enabled = true;
    
    public LocaleSettings() {
    }

    public static void applyDefaultLocale() {
        Locale.setDefault(new Locale(language, country));        
    }

    /**
     * An instance method that writes the static country shared by every caller, which
     * applyDefaultLocale then uses.
     */
    public void setCountry(String _country) {
        country = _country;
    }
}
