/*
 * Maps between two-letter country codes and international dialing codes using a fixed table, and
 * guesses the device's country. Each table row pairs a code String with an Integer dial code. Both
 * lookups scan the rows in order, compare as strings without regard to case, and return the first
 * match. getDeviceCountry tries the SIM, then the network, then the default locale.
 */
package us.zoom.androidlib.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

public class CountryCodes {

  /**
   * Several countries share a dial code, among them 1, 7, 39, 44, 61, 269, 590 and 672, so a
   * reverse lookup depends on row order. For example, "7" maps to KZ because KZ comes before RU.
   */
  public static final Object countryCodes [][] = {
    {"AF", 93},{"AL", 355},{"DZ", 213},{"AS", 1},{"AD", 376},{"AO", 244},{"AI", 1},{"AQ", 672},
    {"AG", 1},{"AR", 54},{"AM", 374},{"AW", 297},{"AU", 61},{"AT", 43},{"AZ", 994},{"BS", 1},
    {"BH", 973},{"BD", 880},{"BB", 1},{"BY", 375},{"BE", 32},{"BZ", 501},{"BJ", 229},{"BM", 1},
    {"BT", 975},{"BO", 591},{"BA", 387},{"BW", 267},{"BR", 55},{"VG", 1},{"BN", 673},{"BG", 359},
    {"BF", 226},{"BI", 257},{"KH", 855},{"CM", 237},{"CA", 1},{"CV", 238},{"KY", 1},{"CF", 236},
    {"TD", 235},{"CL", 56},{"CN", 86},{"CO", 57},{"KM", 269},{"CG", 242},{"CK", 682},{"CR", 506},
    {"HR", 385},{"CU", 53},{"CY", 357},{"CZ", 420},{"DK", 45},{"DJ", 253},{"DM", 1},{"DO", 1},
    {"EC", 593},{"EG", 20},{"SV", 503},{"GQ", 240},{"ER", 291},{"EE", 372},{"ET", 251},{"FK", 500},
    {"FJ", 679},{"FI", 358},{"FR", 33},{"GF", 594},{"PF", 689},{"GA", 241},{"GM", 220},{"GE", 995},
    {"DE", 49},{"GH", 233},{"GI", 350},{"GR", 30},{"GL", 299},{"GD", 1},{"GP", 590},{"GT", 502},
    {"GN", 224},{"GW", 245},{"GY", 592},{"HT", 509},{"HN", 504},{"HK", 852},{"HU", 36},{"IS", 354},
    {"IN", 91},{"ID", 62},{"IR", 98},{"IQ", 964},{"IE", 353},{"IL", 972},{"IT", 39},{"CI", 225},
    {"JM", 1},{"JP", 81},{"JO", 962},{"KZ", 7},{"KE", 254},{"KI", 686},{"KP", 850},{"KR", 82},
    {"KW", 965},{"KG", 996},{"LA", 856},{"LV", 371},{"LB", 961},{"LS", 266},{"LR", 231},{"LY", 218},
    {"LI", 423},{"LT", 370},{"LU", 352},{"MO", 853},{"MK", 389},{"MG", 261},{"MW", 265},{"MY", 60},
    {"MV", 960},{"ML", 223},{"MT", 356},{"MH", 692},{"MR", 222},{"MU", 230},{"YT", 269},{"MX", 52},
    {"FM", 691},{"MD", 373},{"MC", 377},{"MN", 976},{"MA", 212},{"MZ", 258},{"MM", 95},{"NA", 264},
    {"NR", 674},{"NP", 977},{"NL", 31},{"AN", 599},{"NC", 687},{"NZ", 64},{"NI", 505},{"NE", 227},
    {"NU", 683},{"NF", 672},{"MP", 1},{"NO", 47},{"OM", 968},{"PK", 92},{"PW", 680},{"PA", 507},
    {"PG", 675},{"PY", 595},{"PE", 51},{"PH", 63},{"PL", 48},{"PT", 351},{"QA", 974},{"RO", 40},
    {"RU", 7},{"RW", 250},{"SM", 378},{"ST", 239},{"SA", 966},{"SN", 221},{"SC", 248},{"SL", 232},
    {"SG", 65},{"SK", 421},{"SI", 386},{"SB", 677},{"SO", 252},{"ZA", 27},{"ES", 34},{"LK", 94},
    {"SH", 290},{"KN", 1},{"LC", 1},{"PM", 508},{"VC", 1},{"SD", 249},{"SR", 597},{"SZ", 268},
    {"SE", 46},{"CH", 41},{"SY", 963},{"TW", 886},{"TJ", 992},{"TZ", 255},{"TH", 66},{"TG", 228},
    {"TO", 676},{"TT", 1},{"TN", 216},{"TR", 90},{"TM", 993},{"TC", 1},{"TV", 688},{"UG", 256},
    {"UA", 380},{"AE", 971},{"GB", 44},{"US", 1},{"UY", 598},{"UZ", 998},{"VU", 678},{"VA", 39},
    {"VE", 58},{"VN", 84},{"WF", 681},{"WS", 685},{"YE", 967},{"ZM", 260},{"ZW", 263},{"RS", 381},
    {"PR", 1},{"NG", 234}, {"CX", 61},{"CC", 61},{"CD", 243},{"FO", 298},{"GU", 1},{"IM", 44},
    {"ME", 382},{"MS", 1},{"PN", 870},{"BL", 590},{"MF", 1},{"TL", 670},{"TK", 690},{"VI", 1}
  };

  /**
   * Example: getDialCode("gb") matches the GB row and returns "44". A null or unknown code scans
   * every row without a match and returns null.
   */
  public static String getDialCode(String countryCodes)
  {
    for(Object[] countryCode: CountryCodes.countryCodes)
    {
      if (countryCodes != null
              && countryCode[0].toString().compareToIgnoreCase(countryCodes)==0)
        return countryCode[1].toString();
    }
    return null;
  }

  public static String getCountryCode(String dialCode)
  {
    // Dial code 1 is shared by many rows, and the first of them is AS, so 1 is mapped to US before
    // the scan. Other shared codes still resolve to their first row in the table.
    if("1".equals(dialCode)){
        return "US";
    }
    for(Object[] countryCode: CountryCodes.countryCodes)
    {
      // The Integer is compared as its decimal string, so input with a prefix such as "+44" or
      // "044" finds no row and returns null.
      if (dialCode != null && countryCode[1].toString().compareToIgnoreCase(dialCode)==0) {
        return countryCode[0].toString();
      }
    }
    return null;
  }

  public static String getDeviceCountry(Context context) {
    // A null context yields "US" without consulting telephony or the locale.
    if (context == null) {
        return "US";
    }
    TelephonyManager telephonyManager = (TelephonyManager)
            context.getSystemService(Context.TELEPHONY_SERVICE);
    String simCountry = telephonyManager.getSimCountryIso();
    if (StringUtils.isEmptyOrNull(simCountry)) {
        // fall back to the country of the current network
        simCountry = telephonyManager.getNetworkCountryIso();
    }
    // Each source that gives an empty result hands over to the next. The locale's country can
    // itself be empty, and then an empty string is returned. Whichever source answers, the code
    // can be passed to getDialCode, which ignores case.
    if (StringUtils.isEmptyOrNull(simCountry)) {
        simCountry = Locale.getDefault().getCountry();
    }
    return simCountry;
  }
}
