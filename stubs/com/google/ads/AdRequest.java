// Stand-in for the old Google ads SDK (com.google.ads), an ad service: it shows no ads.
package com.google.ads;

public class AdRequest {
}
