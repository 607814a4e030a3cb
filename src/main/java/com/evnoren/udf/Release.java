/*
 * Holds fixed product title, version and vendor strings. It exposes the title and version as one
 * release line and, when run directly, prints all four fields as manifest-style lines.
 */
package com.evnoren.udf;

public class Release {
        private static final String prodTitle = "EvnoRen User Defined Functions Collection for Java";
        private static final String prodVersion = "0.0.0.7";
        private static final String prodVendor = "EvnoRen Co.,LTD.";
        /**
         * This class's fully qualified name, printed as the main class.
         */
        private static final String mainClass = Release.class.getName();
        private static final String release = new StringBuilder().append(prodTitle).append(", V").append(prodVersion).toString();

        public static String getReleaseInfo() {
                return release;
        }
        public static void main(String args[]) {
                System.out.println("Product-Title: "+ prodTitle);
                System.out.println("Product-Version: " + prodVersion);
                System.out.println("Product-Vendor: "+ prodVendor);
                System.out.println("Main-Class: " + mainClass);
        }
}
