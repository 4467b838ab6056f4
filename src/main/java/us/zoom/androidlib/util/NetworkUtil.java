package us.zoom.androidlib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

public class NetworkUtil {
   private static final String TAG = "t";

   public static boolean isConnected(Context context) {
      if (context == null) {
         return false;
      } else {
         ConnectivityManager cm = (ConnectivityManager)context.getSystemService("connectivity");
         if (cm == null) {
            return false;
         } else {
            NetworkInfo info = null;

            // Any exception from the lookup is treated the same as having no active network.
            try {
               info = cm.getActiveNetworkInfo();
            } catch (Exception e) {
               return false;
            }

            if (info == null) {
               return false;
            } else if (!info.isConnected()) {
               return false;
            } else if (info.getType() != 0) {
               return true;
            } else {
               // mobile connections only count when the data link is up
               TelephonyManager pm = (TelephonyManager)context.getSystemService("phone");
               // 2 is TelephonyManager.DATA_CONNECTED; a missing telephony service yields false.
               return pm == null ? false : pm.getDataState() == 2;
            }
         }
      }
   }

   /**
    * Returns 5 when no context or connectivity service is available, 0 when there is no connected
    * network, and otherwise a code chosen by the type switch below.
    */
   public static int getNetworkType(Context context) {
      if (context == null) {
         return 5;
      } else {
         ConnectivityManager cm = (ConnectivityManager)context.getSystemService("connectivity");
         if (cm == null) {
            return 5;
         } else {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info == null) {
               return 0;
            } else if (!info.isConnected()) {
               return 0;
            } else {
               // Types 0 and 2 to 5 are the mobile family and give 2 only with an active data
               // connection (otherwise 0); Wi-Fi (1) gives 1, WiMAX (6) gives 3, Ethernet (9)
               // gives 4, and 7, 8 or any unknown type give 5.
               switch(info.getType()) {
               case 0:
               case 2:
               case 3:
               case 4:
               case 5:
                  TelephonyManager pm = (TelephonyManager)context.getSystemService("phone");
                  return pm.getDataState() == 2 ? 2 : 0;
               case 1:
                  return 1;
               case 6:
                  return 3;
               case 7:
               case 8:
               default:
                  return 5;
               case 9:
                  return 4;
               }
            }
         }
      }
   }

   public static String getIpAddress2(Context context) {
      if (context == null) {
         return "0.0.0.0";
      } else {
         ConnectivityManager cm = (ConnectivityManager)context.getSystemService("connectivity");
         if (cm == null) {
            return "0.0.0.0";
         } else {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
               String ip = "0.0.0.0";
               switch(info.getType()) {
               case 0:
               case 2:
               case 3:
               case 4:
               case 5:
                  TelephonyManager pm = (TelephonyManager)context.getSystemService("phone");
                  if (pm.getDataState() == 2) {
                     ip = getMobileIpAddress();
                  }
                  break;
               // Wi-Fi falls through into the empty cases and reaches their break, so the Wi-Fi
               // address computed here is the one returned.
               case 1:
                  ip = getWifiIpAddress(context);
               case 6:
               case 7:
               case 8:
               default:
                  break;
               case 9:
                  // Ethernet uses the same first-IPv4-interface scan as the mobile path.
                  ip = getInterfaceIpAddress();
               }

               return ip;
            } else {
               return "0.0.0.0";
            }
         }
      }
   }

   // the address int holds the first octet in its lowest byte
   private static String formatIpAddress(int ipAddress) {
      return (ipAddress & 255) + "." + (ipAddress >> 8 & 255) + "." + (ipAddress >> 16 & 255) + "." + (ipAddress >> 24 & 255);
   }

   private static String getWifiIpAddress(Context context) {
      WifiManager wifiMgr = (WifiManager)context.getSystemService("wifi");
      if (wifiMgr == null) {
         return "0.0.0.0";
      } else {
         WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
         int ipAddress = wifiInfo.getIpAddress();
         return formatIpAddress(ipAddress);
      }
   }

   private static String getMobileIpAddress() {
      try {
         Iterator interfaceIterator = Collections.list(NetworkInterface.getNetworkInterfaces()).iterator();

         while(interfaceIterator.hasNext()) {
            NetworkInterface intf = (NetworkInterface)interfaceIterator.next();
            Iterator addressIterator = Collections.list(intf.getInetAddresses()).iterator();

            while(addressIterator.hasNext()) {
               InetAddress addr = (InetAddress)addressIterator.next();
               if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
                  return addr.getHostAddress();
               }
            }
         }
      } catch (SocketException e) {
      }

      return "0.0.0.0";
   }

   /**
    * Same search as getMobileIpAddress, but it walks the enumerations directly instead of copying
    * them into lists.
    */
   private static String getInterfaceIpAddress() {
      try {
         Enumeration en = NetworkInterface.getNetworkInterfaces();

         while(en.hasMoreElements()) {
            NetworkInterface intf = (NetworkInterface)en.nextElement();
            Enumeration enumIpAddr = intf.getInetAddresses();

            while(enumIpAddr.hasMoreElements()) {
               InetAddress inetAddress = (InetAddress)enumIpAddr.nextElement();
               if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                  return inetAddress.getHostAddress().toString();
               }
            }
         }
      } catch (SocketException e) {
         ;
      }

      return "0.0.0.0";
   }
}
