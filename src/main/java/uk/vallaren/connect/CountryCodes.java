/*
 * Maps mobile country codes to the names of countries, territories or networks. The table is built
 * once, on the first getCountry call, by initCountries. The build runs under a lock on the class,
 * so threads that call at the same time first build it only once. Nothing here changes the table
 * afterwards, and a code not in it gives null.
 */
package uk.vallaren.connect;

import android.annotation.SuppressLint;

import java.util.HashMap;

/**
 * The suppression keeps a HashMap with boxed Integer keys where Android lint would suggest a
 * SparseArray.
 */
@SuppressLint("UseSparseArrays")
public class CountryCodes {
    ///Will hold a reference to mccCountries, if initCountries has been executed
    private static HashMap<Integer, String> mccCountries = null;


    /**
     * Returns the name stored for code, or null when the code is absent. A null code also gives
     * null, since HashMap allows a lookup by null key. An int argument is boxed automatically.
     */
    public static String getCountry(Integer code) {
        // Calling initCountries first means the map is never read while it is still null. That
        // call takes the class lock, so this thread sees the fully filled map once it returns.
        initCountries();

        return mccCountries.get(code);
    }

    /**
     * Builds the table at most once. The null check runs inside the class lock, so a thread that
     * waited on the lock finds the map already built and returns without touching it.
     */
    private static void initCountries() {
        // Ensure only one thread can run this at once
        synchronized(CountryCodes.class) {
            if(mccCountries == null) {

                // The map is assigned before it is filled. Every reader reaches it only through
                // initCountries and its lock, so no caller sees it half filled.
                mccCountries = new HashMap<Integer, String>();

                // Entries follow the alphabetical order of the names, not of the codes, so an
                // entry's place in the list says nothing about its code. If a key were put twice,
                // only the later name would remain.
                mccCountries.put(412, "Afghanistan");
                mccCountries.put(276, "Albania");
                mccCountries.put(603, "Algeria");
                // Territory names carry their sovereign state in brackets, and the brackets are
                // part of the returned string: 544 returns "American Samoa (US)", not "American
                // Samoa".
                mccCountries.put(544, "American Samoa (US)");
                mccCountries.put(213, "Andorra");
                mccCountries.put(631, "Angola");
                mccCountries.put(365, "Anguilla");
                mccCountries.put(344, "Antigua and Barbuda");
                // Some names are in formal form, so 722 returns "Argentine Republic" and 400
                // returns "Azerbaijani Republic". Code that compares against a short country name
                // will not match these.
                mccCountries.put(722, "Argentine Republic");
                mccCountries.put(283, "Armenia");
                mccCountries.put(363, "Aruba (Netherlands)");
                mccCountries.put(505, "Australia");
                mccCountries.put(232, "Austria");
                mccCountries.put(400, "Azerbaijani Republic");
                mccCountries.put(364, "Bahamas");
                mccCountries.put(426, "Bahrain");
                mccCountries.put(470, "Bangladesh");
                mccCountries.put(342, "Barbados");
                mccCountries.put(257, "Belarus");
                mccCountries.put(206, "Belgium");
                mccCountries.put(702, "Belize");
                mccCountries.put(616, "Benin");
                mccCountries.put(350, "Bermuda (UK)");
                mccCountries.put(402, "Bhutan");
                mccCountries.put(736, "Bolivia");
                mccCountries.put(218, "Bosnia and Herzegovina");
                mccCountries.put(652, "Botswana");
                mccCountries.put(724, "Brazil");
                mccCountries.put(348, "British Virgin Islands (UK)");
                mccCountries.put(528, "Brunei Darussalam");
                mccCountries.put(284, "Bulgaria");
                mccCountries.put(613, "Burkina Faso");
                mccCountries.put(642, "Burundi");
                mccCountries.put(456, "Cambodia");
                mccCountries.put(624, "Cameroon");
                mccCountries.put(302, "Canada");
                mccCountries.put(625, "Cape Verde");
                mccCountries.put(346, "Cayman Islands (UK)");
                mccCountries.put(623, "Central African Republic");
                mccCountries.put(622, "Chad");
                mccCountries.put(730, "Chile");
                mccCountries.put(460, "China");
                mccCountries.put(732, "Colombia");
                mccCountries.put(654, "Comoros");
                mccCountries.put(548, "Cook Islands (NZ)");
                mccCountries.put(712, "Costa Rica");
                // Some names contain non-ASCII letters, such as the ô here, ç for 362, ú for 716,
                // é for 647 and ã and í for 626. A comparison with plain ASCII spellings will not
                // match them.
                mccCountries.put(612, "Côte d'Ivoire");
                mccCountries.put(219, "Croatia");
                mccCountries.put(368, "Cuba");
                mccCountries.put(362, "Curaçao (Netherlands)");
                mccCountries.put(280, "Cyprus");
                mccCountries.put(230, "Czech Republic");
                mccCountries.put(630, "Democratic Republic of the Congo");
                mccCountries.put(238, "Denmark");
                mccCountries.put(638, "Djibouti");
                mccCountries.put(366, "Dominica");
                mccCountries.put(370, "Dominican Republic");
                mccCountries.put(514, "East Timor");
                mccCountries.put(740, "Ecuador");
                mccCountries.put(602, "Egypt");
                mccCountries.put(706, "El Salvador");
                mccCountries.put(627, "Equatorial Guinea");
                mccCountries.put(657, "Eritrea");
                mccCountries.put(248, "Estonia");
                mccCountries.put(636, "Ethiopia");
                mccCountries.put(288, "Faroe Islands (Denmark)");
                mccCountries.put(550, "Federated States of Micronesia");
                mccCountries.put(542, "Fiji");
                mccCountries.put(244, "Finland");
                mccCountries.put(208, "France");
                mccCountries.put(547, "French Polynesia (France)");
                mccCountries.put(628, "Gabonese Republic");
                mccCountries.put(607, "Gambia");
                mccCountries.put(282, "Georgia");
                mccCountries.put(262, "Germany");
                mccCountries.put(620, "Ghana");
                mccCountries.put(266, "Gibraltar (UK)");
                mccCountries.put(202, "Greece");
                mccCountries.put(290, "Greenland (Denmark)");
                mccCountries.put(352, "Grenada");
                mccCountries.put(340, "Guadeloupe (France)");
                mccCountries.put(704, "Guatemala");
                mccCountries.put(611, "Guinea");
                mccCountries.put(632, "Guinea-Bissau");
                mccCountries.put(738, "Guyana");
                mccCountries.put(372, "Haiti");
                mccCountries.put(708, "Honduras");
                mccCountries.put(454, "Hong Kong (PRC)");
                mccCountries.put(216, "Hungary");
                mccCountries.put(274, "Iceland");
                // Both 405 and 404 map to India, so the table is not one-to-one. A reverse lookup
                // from name to code has to allow several codes for one name.
                mccCountries.put(405, "India");
                mccCountries.put(404, "India");
                mccCountries.put(510, "Indonesia");
                mccCountries.put(432, "Iran");
                mccCountries.put(418, "Iraq");
                mccCountries.put(272, "Ireland");
                mccCountries.put(425, "Israel");
                mccCountries.put(222, "Italy");
                mccCountries.put(338, "Jamaica");
                mccCountries.put(440, "Japan");
                mccCountries.put(416, "Jordan");
                mccCountries.put(401, "Kazakhstan");
                mccCountries.put(639, "Kenya");
                mccCountries.put(545, "Kiribati");
                // The comma in "Korea, North" and "Korea, South" is part of the name. It matters
                // if the result is written into comma-separated output without quoting.
                mccCountries.put(467, "Korea, North");
                mccCountries.put(450, "Korea, South");
                mccCountries.put(419, "Kuwait");
                mccCountries.put(437, "Kyrgyz Republic");
                mccCountries.put(457, "Laos");
                mccCountries.put(247, "Latvia");
                mccCountries.put(415, "Lebanon");
                mccCountries.put(651, "Lesotho");
                mccCountries.put(618, "Liberia");
                mccCountries.put(606, "Libya");
                mccCountries.put(295, "Liechtenstein");
                mccCountries.put(246, "Lithuania");
                mccCountries.put(270, "Luxembourg");
                mccCountries.put(455, "Macau (PRC)");
                mccCountries.put(646, "Madagascar");
                mccCountries.put(650, "Malawi");
                mccCountries.put(502, "Malaysia");
                mccCountries.put(472, "Maldives");
                mccCountries.put(610, "Mali");
                mccCountries.put(278, "Malta");
                mccCountries.put(551, "Marshall Islands");
                mccCountries.put(609, "Mauritania");
                mccCountries.put(617, "Mauritius");
                mccCountries.put(334, "Mexico");
                mccCountries.put(259, "Moldova");
                mccCountries.put(212, "Monaco");
                mccCountries.put(428, "Mongolia");
                mccCountries.put(297, "Montenegro (Republic of)");
                mccCountries.put(354, "Montserrat (UK)");
                mccCountries.put(604, "Morocco");
                mccCountries.put(643, "Mozambique");
                mccCountries.put(414, "Myanmar");
                mccCountries.put(649, "Namibia");
                mccCountries.put(536, "Nauru");
                mccCountries.put(429, "Nepal");
                mccCountries.put(204, "Netherlands");
                mccCountries.put(546, "New Caledonia (France)");
                mccCountries.put(530, "New Zealand");
                mccCountries.put(710, "Nicaragua");
                mccCountries.put(614, "Niger");
                mccCountries.put(621, "Nigeria");
                mccCountries.put(555, "Niue");
                mccCountries.put(242, "Norway");
                mccCountries.put(422, "Oman");
                mccCountries.put(410, "Pakistan");
                mccCountries.put(552, "Palau");
                mccCountries.put(714, "Panama");
                mccCountries.put(537, "Papua New Guinea");
                mccCountries.put(744, "Paraguay");
                mccCountries.put(716, "Perú");
                mccCountries.put(515, "Philippines");
                mccCountries.put(260, "Poland");
                mccCountries.put(268, "Portugal");
                // 330 returns "Puerto Rico (US)", separate from the four codes that return "United
                // States of America".
                mccCountries.put(330, "Puerto Rico (US)");
                mccCountries.put(427, "Qatar");
                mccCountries.put(294, "Republic of Macedonia");
                mccCountries.put(629, "Republic of the Congo");
                mccCountries.put(647, "Réunion (France)");
                mccCountries.put(226, "Romania");
                mccCountries.put(250, "Russian Federation");
                mccCountries.put(635, "Rwandese Republic");
                mccCountries.put(356, "Saint Kitts and Nevis");
                mccCountries.put(358, "Saint Lucia");
                mccCountries.put(308, "Saint Pierre and Miquelon (France)");
                mccCountries.put(360, "Saint Vincent and the Grenadines");
                mccCountries.put(549, "Samoa");
                mccCountries.put(292, "San Marino");
                mccCountries.put(626, "São Tomé and Príncipe");
                // 901 returns "Satellite Networks", which names no country or territory. Callers
                // showing a country should expect this value too.
                mccCountries.put(901, "Satellite Networks");
                mccCountries.put(420, "Saudi Arabia");
                mccCountries.put(608, "Senegal");
                mccCountries.put(220, "Serbia (Republic of)");
                mccCountries.put(633, "Seychelles");
                mccCountries.put(619, "Sierra Leone");
                mccCountries.put(525, "Singapore");
                mccCountries.put(231, "Slovakia");
                mccCountries.put(293, "Slovenia");
                mccCountries.put(540, "Solomon Islands");
                mccCountries.put(637, "Somalia");
                mccCountries.put(655, "South Africa");
                mccCountries.put(214, "Spain");
                mccCountries.put(413, "Sri Lanka");
                mccCountries.put(634, "Sudan");
                mccCountries.put(746, "Suriname");
                mccCountries.put(653, "Swaziland");
                mccCountries.put(240, "Sweden");
                mccCountries.put(228, "Switzerland");
                mccCountries.put(417, "Syria");
                mccCountries.put(466, "Taiwan");
                mccCountries.put(436, "Tajikistan");
                mccCountries.put(640, "Tanzania");
                mccCountries.put(520, "Thailand");
                mccCountries.put(615, "Togolese Republic");
                mccCountries.put(539, "Tonga");
                mccCountries.put(374, "Trinidad and Tobago");
                mccCountries.put(605, "Tunisia");
                mccCountries.put(286, "Turkey");
                mccCountries.put(438, "Turkmenistan");
                mccCountries.put(376, "Turks and Caicos Islands (UK)");
                mccCountries.put(641, "Uganda");
                mccCountries.put(255, "Ukraine");
                mccCountries.put(424, "United Arab Emirates");
                // Both 235 and 234 return "United Kingdom".
                mccCountries.put(235, "United Kingdom");
                mccCountries.put(234, "United Kingdom");
                // Four codes, 313, 310, 316 and 311, all return "United States of America". Nearby
                // codes such as 312 are absent and give null.
                mccCountries.put(313, "United States of America");
                mccCountries.put(310, "United States of America");
                mccCountries.put(316, "United States of America");
                mccCountries.put(311, "United States of America");
                mccCountries.put(748, "Uruguay");
                mccCountries.put(434, "Uzbekistan");
                mccCountries.put(541, "Vanuatu");
                mccCountries.put(734, "Venezuela");
                mccCountries.put(452, "Viet Nam");
                mccCountries.put(421, "Yemen");
                mccCountries.put(645, "Zambia");
                mccCountries.put(648, "Zimbabwe");

            }
        }
    }
}
