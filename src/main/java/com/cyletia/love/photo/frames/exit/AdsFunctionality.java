/*
 * Keeps a cached list of promoted apps, plus two ordered selections of them (main and exit), in
 * step with a server. Each list is stored as a JSON text file, and each app's icon is downloaded
 * into a folder under the app's files directory. When started as a thread, run calls loadAds.
 * loadAds reads the cached files, fetches the server's full app list and its comma-separated id
 * strings, and replaces the cached full list when the server version is higher. It then hands
 * everything to compareAdsNumbersArrayListData, which pairs cached entries with ids by position
 * through saveLatestDataInPhone and records what changed in the three change flags. Changed
 * selections and id strings are written back by writers started on extra threads, and the
 * ThreadCompleteListener is called once each selection's save step is reached.
 */
package com.cyletia.love.photo.frames.exit;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.profileinstaller.a_2;

import com.cyletia.love.photo.frames.MainActivity;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Work starts on this object's own thread through run, and the file writers it launches run on
 * further threads that share the instance's path fields and the lists handed to them.
 */
public class AdsFunctionality extends Thread {

    /**
     * Set true by the merge whenever a main selection entry is rewritten or the main id strings
     * differ. compareAdsNumbersArrayListData reads it after the merge to decide whether to save
     * the main list. This class only ever assigns it true.
     */
    private boolean changeLocalMainFile = false;
    /**
     * Exit counterpart of changeLocalMainFile: raised by the merge for exit entries and read
     * before saving the exit list.
     */
    private boolean changeLocalExitFile = false;
    /**
     * Raised when either cached id string differs from the server's, or on a first fill. It
     * decides whether the numbers file is rewritten with both server strings.
     */
    private boolean changeNumberFile = false;
    /**
     * Snapshot of the cached exit entries, built from clone results before any merge step edits
     * the cached entries in place. getCorrespondingVersionNumberFromPhoneData reads versions from
     * this snapshot so the server version is compared with the value the cache held before this
     * run. It is filled and cleared inside the first branch of compareAdsNumbersArrayListData.
     */
    private final ArrayList<AdsData> tempExitAdsArrayList = new ArrayList<>();
    /**
     * Main-selection snapshot, filled and cleared alongside the exit one and searched after it.
     */
    private final ArrayList<AdsData> tempMainAdsArrayList = new ArrayList<>();

    /**
     * Key of the exit selection, used both as the array name in the exit ads file and as the
     * object name in the numbers file.
     */
    private static final String exitAdsJsonKey = "exit_ads";
    private static final String mainAdsJsonKey = "main_ads";
    /**
     * Key of the comma-separated id string inside each selection object of the numbers JSON, for
     * example {"main_ads":{"app_numbers":"4,9"}}.
     */
    public final String numbersJsonKey = "app_numbers";
    public final String numbersFilePath;
    /**
     * Ends with a separator, so icon file names are appended directly, for example apps/ plus
     * "9.webp".
     */
    public final String appsDirectoryPath;
    /**
     * Prefix for icon downloads; each icon URL is this prefix plus the icon file name. loadAds
     * assigns a new value before any download starts.
     */
    private String appIconServerPartialLink = "https://cdn.example/exit-ads/";
    public final String mainAdsFilePath;
    public final String exitAdsFilePath;
    public final String allAppsFilePath;
    private final Context context;
    /**
     * Called once per selection save step, on whatever thread runs loadAds.
     */
    private final ThreadCompleteListener listener;
    /**
     * Suffix appended to every id to form an icon file name and lookup key. It is null until
     * loadAds sets it, so server parsing and all merge steps must run after that assignment.
     */
    private String imageExtension;


    // Entry points used by the background tasks that write the ads files.
    public static void writeAllAppsData(AdsFunctionality functionality, ArrayList list, int versionNumber) {
        functionality.runSaveAllAppsDataToPhone(list, versionNumber);
    }

    /**
     * Runs the exit list writer synchronously on the calling thread; the main and all-apps entry
     * points below do the same for their writers.
     */
    public static void writeExitAdsData(AdsFunctionality functionality, ArrayList list) {
        functionality.runSaveExitAdsDataToPhone(list);
    }

    public static void writeMainAdsData(AdsFunctionality functionality, ArrayList list) {
        functionality.runSaveMainAdsDataToPhone(list);
    }

    /**
     * Every cache path is built under an AdsCache folder in the app's private files directory. No
     * directory is created here; each writer creates the parent folders when it first writes.
     */
    public AdsFunctionality(Context context, ThreadCompleteListener listener) {
        this.context = context;
        this.listener = listener;
        this.numbersFilePath = context.getFilesDir().getPath() + "/AdsCache/appsnumbers.txt";
        this.mainAdsFilePath = context.getFilesDir().getPath() + "/AdsCache/mainAds.txt";
        this.exitAdsFilePath = context.getFilesDir().getPath() + "/AdsCache/exitAds.txt";
        this.allAppsFilePath = context.getFilesDir().getPath() + "/AdsCache/allapps.txt";
        this.appsDirectoryPath = context.getFilesDir().getPath() + "/AdsCache/apps/";
    }

    /**
     * Handles the case where the server lists fewer ids than the cached string. Parameter 0
     * selects the exit list and any other value the main list; the other list passes through
     * unchanged. Cached entries are paired with ids by position, and any entry past the last id is
     * dropped, so the returned list has exactly as many entries as the server has ids.
     */
    private ArrayList<AdsData> WhenServerDataIsLess(ArrayList<AdsData> tempAdsArrayListFromServer, ArrayList<String> serverStringArrayList,
                                                    ArrayList<AdsData> exitAdsArrayList, ArrayList<AdsData> mainAdsArrayList, int parameter) {
        if (parameter == 0) {
            for (int j = 0; j < exitAdsArrayList.size(); j++) {
                if (j < serverStringArrayList.size()) {

                    // The icon file name (id plus extension) is also the key findPosition searches
                    // for in the full server list.
                    String appIconServerLink = serverStringArrayList.get(j) + imageExtension;
                    AdsData exitAdsData = exitAdsArrayList.get(j);
                    AdsData adsDataFromServer = tempAdsArrayListFromServer.get(findPosition(tempAdsArrayListFromServer, appIconServerLink));
                    saveLatestDataInPhone(exitAdsData, adsDataFromServer, appIconServerLink, parameter);

                } else {
                    // Removing shifts later entries down one place, so j is stepped back to
                    // revisit the index it just emptied. Example: with 5 cached entries and 3 ids,
                    // indices 0 to 2 are merged, then index 3 is removed twice and the list ends
                    // with 3 entries.
                    exitAdsArrayList.remove(j);
                    j--;
                }
            }
        } else {
            // Same walk for the main list, entered for any parameter other than 0.
            for (int j = 0; j < mainAdsArrayList.size(); j++) {
                if (j < serverStringArrayList.size()) {

                    String appIconServerLink = serverStringArrayList.get(j) + imageExtension;
                    AdsData mainAdsData = mainAdsArrayList.get(j);
                    AdsData adsDataFromServer = tempAdsArrayListFromServer.get(findPosition(tempAdsArrayListFromServer, appIconServerLink));
                    saveLatestDataInPhone(mainAdsData, adsDataFromServer, appIconServerLink, parameter);

                } else {
                    mainAdsArrayList.remove(j);
                    j--;
                }
            }
        }

        if (parameter == 0)
            return exitAdsArrayList;
        else
            return mainAdsArrayList;

    }

    /**
     * Handles the case where the server lists more ids than the cached string. Every id is visited
     * in order. An existing entry at the same index is reused, and missing positions are filled
     * with a new AdsData that saveLatestDataInPhone then populates.
     */
    private ArrayList<AdsData> WhenServerDataIsMore(ArrayList<AdsData> tempAdsArrayListFromServer, ArrayList<String> serverStringArrayList,
                                                    ArrayList<AdsData> exitAdsArrayList, ArrayList<AdsData> mainAdsArrayList, int parameter) {
        for (int j = 0; j < serverStringArrayList.size(); j++) {
            AdsData adsData;
            if (parameter == 0) {
                // Example: with 2 cached entries and 4 ids, entries 0 and 1 are reused and two new
                // entries are appended at indices 2 and 3 before they are filled.
                if (j >= exitAdsArrayList.size()) {
                    adsData = new AdsData();
                    exitAdsArrayList.add(adsData);
                } else {
                    adsData = exitAdsArrayList.get(j);
                }

            } else {
                if (j >= mainAdsArrayList.size()) {
                    adsData = new AdsData();
                    mainAdsArrayList.add(adsData);
                } else {
                    adsData = mainAdsArrayList.get(j);
                }

            }

            // The lookup happens after the entry is chosen. If an id is not in the full list, the
            // get throws, and the exception leaves this method with any entries appended so far
            // still in the list.
            String appIconServerLink = serverStringArrayList.get(j) + imageExtension;
            AdsData adsDataFromServer = tempAdsArrayListFromServer.get(findPosition(tempAdsArrayListFromServer, appIconServerLink));
            saveLatestDataInPhone(adsData, adsDataFromServer, appIconServerLink, parameter);

        }

        if (parameter == 0)
            return exitAdsArrayList;
        else
            return mainAdsArrayList;

    }

    /**
     * Merges the server's id strings into the cached main and exit selections, then saves what
     * changed. Main is fully processed and saved before exit, and the numbers file comes last. The
     * full list supplies the name, store link and version for every id, so every id in either
     * server string must have an entry in it.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void compareAdsNumbersArrayListData(ArrayList<AdsData> tempAdsArrayListFromServer, AdsNumbers exitAdsNumbPhoone, AdsNumbers mainAdsNumbPhone,
                                                AdsNumbers exitnumbFromServer, AdsNumbers mainnumbFromServer, ArrayList<AdsData> phoneExitAdsArrayList,
                                                ArrayList<AdsData> phoneMainAdsArrayList) {
        ArrayList<String> serverStringArrayList;
        ArrayList<String> phoneStringArrayList;

        // Normal path: the cache held both id strings and both selections. The id objects from the
        // server are always non-null because their parser returns an object even on failure.
        if (exitAdsNumbPhoone != null && mainAdsNumbPhone != null && exitnumbFromServer != null && mainnumbFromServer != null && phoneExitAdsArrayList.size() > 0 && phoneMainAdsArrayList.size() > 0) {

            // The snapshots are taken before any merge step so that version lookups see the values
            // the cache held before this run.
            for (AdsData adsData : phoneMainAdsArrayList) {
                tempMainAdsArrayList.add(adsData.clone(adsData));
            }

            for (AdsData adsData : phoneExitAdsArrayList) {
                tempExitAdsArrayList.add(adsData.clone(adsData));
            }

            // A differing main string forces both the numbers file and the main file to be
            // rewritten. The list-size comparison then picks the growing, shrinking or positional
            // handler.
            if (!mainAdsNumbPhone.getNumbersString().equals(mainnumbFromServer.getNumbersString())) {

                changeNumberFile = true;
                changeLocalMainFile = true;

                // Splitting turns a string such as "4,9,12" into three ids. Comparing id counts,
                // not list lengths, decides which handler runs.
                serverStringArrayList = new ArrayList<>(Arrays.asList(mainnumbFromServer.getNumbersString().split(",")));
                phoneStringArrayList = new ArrayList<>(Arrays.asList(mainAdsNumbPhone.getNumbersString().split(",")));

                if (serverStringArrayList.size() != phoneStringArrayList.size()) {
                    if (serverStringArrayList.size() > phoneStringArrayList.size()) {
                        //when numbers more in server
                        phoneMainAdsArrayList = WhenServerDataIsMore(tempAdsArrayListFromServer, serverStringArrayList, phoneExitAdsArrayList, phoneMainAdsArrayList, 1);
                    } else {
                        //when numbers less in server
                        phoneMainAdsArrayList = WhenServerDataIsLess(tempAdsArrayListFromServer, serverStringArrayList, phoneExitAdsArrayList, phoneMainAdsArrayList, 1);
                    }
                } else {
                    phoneMainAdsArrayList = whenDataSizeEqual(tempAdsArrayListFromServer, serverStringArrayList, phoneExitAdsArrayList, phoneMainAdsArrayList, 1);

                }
            } else {
                // Identical strings still go through the positional merge, so server-side edits to
                // the name, store link or version of the same ids are picked up. That merge may
                // set changeLocalMainFile through saveLatestDataInPhone.
                serverStringArrayList = new ArrayList<>(Arrays.asList(mainnumbFromServer.getNumbersString().split(",")));
                phoneMainAdsArrayList = whenDataSizeEqual(tempAdsArrayListFromServer, serverStringArrayList, phoneExitAdsArrayList, phoneMainAdsArrayList, 1);

            }

            // Checked after the merge, because saveLatestDataInPhone can raise the flag even when
            // the id strings match.
            if (changeLocalMainFile) {
                saveMainAdsDataToPhone(phoneMainAdsArrayList);
            }

            // The exit side repeats the main logic with parameter 0, after the main save step has
            // already notified the listener.
            if (!exitAdsNumbPhoone.getNumbersString().equals(exitnumbFromServer.getNumbersString())) {

                changeNumberFile = true;
                changeLocalExitFile = true;

                serverStringArrayList = new ArrayList<>(Arrays.asList(exitnumbFromServer.getNumbersString().split(",")));
                phoneStringArrayList = new ArrayList<>(Arrays.asList(exitAdsNumbPhoone.getNumbersString().split(",")));

                if (serverStringArrayList.size() != phoneStringArrayList.size()) {

                    if (serverStringArrayList.size() > phoneStringArrayList.size()) {
                        //when numbers more in server
                        phoneExitAdsArrayList = WhenServerDataIsMore(tempAdsArrayListFromServer, serverStringArrayList, phoneExitAdsArrayList, phoneMainAdsArrayList, 0);
                    } else {
                        //when numbers less in server
                        phoneExitAdsArrayList = WhenServerDataIsLess(tempAdsArrayListFromServer, serverStringArrayList, phoneExitAdsArrayList, phoneMainAdsArrayList, 0);
                    }

                } else {
                    phoneExitAdsArrayList = whenDataSizeEqual(tempAdsArrayListFromServer, serverStringArrayList, phoneExitAdsArrayList, phoneMainAdsArrayList, 0);
                }

            } else {
                serverStringArrayList = new ArrayList<>(Arrays.asList(exitnumbFromServer.getNumbersString().split(",")));
                phoneExitAdsArrayList = whenDataSizeEqual(tempAdsArrayListFromServer, serverStringArrayList, phoneExitAdsArrayList, phoneMainAdsArrayList, 0);
            }

            // Same post-merge check for the exit list.
            if (changeLocalExitFile) {
                saveExitAdsDataToPhone(phoneExitAdsArrayList);
            }


            // Written once, after both selections are processed. It takes both server strings
            // together, so the file's two entries come from the same server response.
            if (changeNumberFile) {
                saveAdsNumbersToPhone(exitnumbFromServer, mainnumbFromServer);
            }

            // Emptied so the snapshots do not carry into another call on this instance.
            tempExitAdsArrayList.clear();
            tempMainAdsArrayList.clear();

        } else if (exitAdsNumbPhoone == null && mainAdsNumbPhone == null || phoneExitAdsArrayList.size() == 0 && phoneMainAdsArrayList.size() == 0) {

            // Reached when both cached id objects are null (only when the numbers file was empty)
            // or when both cached lists are empty; && binds tighter than ||. Any other mix, such
            // as one cached list empty and the other not, matches neither branch, and nothing is
            // changed or saved.
            changeLocalMainFile = true;
            changeLocalExitFile = true;
            changeNumberFile = true;

            AdsNumbers tempNumbers = new AdsNumbers();
            tempNumbers.setNumbersString(mainnumbFromServer.getNumbersString());
            // Every id in the server's main string is built from scratch: its icon is downloaded
            // and its fields are copied from the matching full-list entry.
            serverStringArrayList = new ArrayList<>(Arrays.asList(mainnumbFromServer.getNumbersString().split(",")));
            for (int j = 0; j < serverStringArrayList.size(); j++) {

                // Each id has its own try block. An id missing from the full list (findPosition
                // returns -1 and get throws) or a failing setter skips only that entry, and the
                // remaining ids are still added.
                try {
                    String appIconServerLink = serverStringArrayList.get(j) + imageExtension;
                    AdsData newAdsData = new AdsData();
                    AdsData androidData = tempAdsArrayListFromServer.get(findPosition(tempAdsArrayListFromServer, appIconServerLink));
                    // saveImage returns null when the download fails or the name resolves outside
                    // the apps folder. The entry is still added with that path.
                    newAdsData.setPhonePathForAppIcon(saveImage(appIconServerPartialLink + appIconServerLink, appIconServerLink));
                    newAdsData.setAppName(androidData.getAppName());
                    newAdsData.setAppIconServerLink(appIconServerLink);
                    newAdsData.setAppPlayStoreLink(androidData.getAppPlayStoreLink());
                    newAdsData.setVersionNumber(androidData.getVersionNumber());

                    phoneMainAdsArrayList.add(newAdsData);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            // The flag was raised at the start of this branch, so the main list goes to the saver,
            // which only starts a writer when the list is non-empty.
            if (changeLocalMainFile) {
                saveMainAdsDataToPhone(phoneMainAdsArrayList);
            }


            AdsNumbers tempExitAdsNumbers = new AdsNumbers();
            tempExitAdsNumbers.setNumbersString(exitnumbFromServer.getNumbersString());
            // The exit ids reuse the phoneStringArrayList variable and are built the same way as
            // the main ones.
            phoneStringArrayList = new ArrayList<>(Arrays.asList(exitnumbFromServer.getNumbersString().split(",")));

            for (int j = 0; j < phoneStringArrayList.size(); j++) {
                try {
                    String appIconServerLink = phoneStringArrayList.get(j) + imageExtension;
                    AdsData newAdsData = new AdsData();
                    AdsData androidData = tempAdsArrayListFromServer.get(findPosition(tempAdsArrayListFromServer, appIconServerLink));
                    newAdsData.setPhonePathForAppIcon(saveImage(appIconServerPartialLink + appIconServerLink, appIconServerLink));
                    newAdsData.setAppName(androidData.getAppName());
                    newAdsData.setAppIconServerLink(appIconServerLink);
                    newAdsData.setAppPlayStoreLink(androidData.getAppPlayStoreLink());
                    newAdsData.setVersionNumber(androidData.getVersionNumber());

                    phoneExitAdsArrayList.add(newAdsData);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            if (changeLocalExitFile) {
                saveExitAdsDataToPhone(phoneExitAdsArrayList);
            }

            // Written after both selections, with both server strings, exactly as in the first
            // branch.
            if (changeNumberFile) {
                saveAdsNumbersToPhone(exitnumbFromServer, mainnumbFromServer);
            }


        }

    }

    /**
     * This returns the index of the first entry whose icon link matches exactly, and -1 when none
     * match. A miss therefore makes the callers' get throw IndexOutOfBoundsException, as it does
     * on an empty list.
     */
    private int findPosition(ArrayList<AdsData> tempAdsArrayListFromServer, String appIconServerLink) {
        AdsData adsData;
        for (int j = 0; j < tempAdsArrayListFromServer.size(); j++) {
            adsData = tempAdsArrayListFromServer.get(j);
            if (adsData.getAppIconServerLink().equals(appIconServerLink)) {
                return j;
            }
        }
        return -1;
    }

    /**
     * Parses a cached selection file. Type 0 reads the exit_ads array and any other value reads
     * main_ads. The result keeps file order, which is the position order the merge pairs with the
     * id string.
     */
    private ArrayList<AdsData> getAdsArrayListData(String string, int jsonArrayTypefromAdsNumbers) {

        ArrayList<AdsData> AdsArrayList = new ArrayList<>();
        JSONObject nextJSONObject;
        try {
            if (jsonArrayTypefromAdsNumbers == 0) {
                JSONObject jsonObject = new JSONObject(string);
                if (!jsonObject.equals(JSONObject.NULL)) {
                    JSONArray jsonArray = jsonObject.getJSONArray(exitAdsJsonKey);
                    if (jsonArray.length() > 0) {
                        for (int j = 0; j < jsonArray.length(); j++) {
                            nextJSONObject = jsonArray.getJSONObject(j);
                            if (nextJSONObject != JSONObject.NULL) {
                                AdsData adsData = new AdsData();
                                adsData.setAppName(nextJSONObject.getString(MainActivity.KEY_APP_NAME));
                                adsData.setAppIconServerLink(nextJSONObject.getString(MainActivity.KEY_APP_ICON_LINK));
                                // The local icon path is optional for each entry: a missing key is
                                // caught here and the entry is still added. A missing name, icon
                                // link, store link or version instead throws out to the outer
                                // catch, which ends parsing and returns the entries read so far.
                                try {
                                    adsData.setPhonePathForAppIcon(nextJSONObject.getString(MainActivity.KEY_LOCAL_PATH_FOR_APP_ICON));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                adsData.setAppPlayStoreLink(nextJSONObject.getString(MainActivity.KEY_APP_PLAY_STORE_LINK));
                                adsData.setVersionNumber(nextJSONObject.getInt(MainActivity.KEY_VERSION_NUMBER));

                                AdsArrayList.add(adsData);
                            }
                        }
                    }
                }

            } else {
                // Same parsing for the main array, used for every type other than 0.
                JSONObject jsonObject = new JSONObject(string);
                if (!jsonObject.equals(JSONObject.NULL)) {
                    JSONArray jsonArray1 = jsonObject.getJSONArray(mainAdsJsonKey);
                    if (jsonArray1.length() > 0) {
                        for (int m = 0; m < jsonArray1.length(); m++) {
                            nextJSONObject = jsonArray1.getJSONObject(m);
                            if (nextJSONObject != JSONObject.NULL) {
                                AdsData adsData = new AdsData();
                                adsData.setAppName(nextJSONObject.getString(MainActivity.KEY_APP_NAME));
                                adsData.setAppIconServerLink(nextJSONObject.getString(MainActivity.KEY_APP_ICON_LINK));
                                try {
                                    adsData.setPhonePathForAppIcon(nextJSONObject.getString(MainActivity.KEY_LOCAL_PATH_FOR_APP_ICON));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                adsData.setAppPlayStoreLink(nextJSONObject.getString(MainActivity.KEY_APP_PLAY_STORE_LINK));
                                adsData.setVersionNumber(nextJSONObject.getInt(MainActivity.KEY_VERSION_NUMBER));

                                AdsArrayList.add(adsData);
                            }
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return AdsArrayList;
    }

    /**
     * Reads one selection's id string from the cached numbers JSON, shaped as
     * {"exit_ads":{"app_numbers":"..."},"main_ads":{...}}. Type 0 reads the exit object and any
     * other value reads main. On a parse failure it still returns a new AdsNumbers, just without a
     * numbers string set.
     */
    private AdsNumbers getAdsNumbersDataFromPhone(String jsonObjectString, int jsonArrayType) {
        JSONObject mainJSONObject;
        JSONObject internalJSONObject;
        AdsNumbers adsnumbers = new AdsNumbers();

        try {
            if (jsonArrayType == 0) {
                mainJSONObject = new JSONObject(jsonObjectString);
                if (!mainJSONObject.equals(JSONObject.NULL)) {
                    internalJSONObject = mainJSONObject.getJSONObject(exitAdsJsonKey);
                    if (internalJSONObject != JSONObject.NULL) {
                        adsnumbers.setNumbersString(internalJSONObject.getString(numbersJsonKey));
                    }
                }
            } else {
                mainJSONObject = new JSONObject(jsonObjectString);
                if (!mainJSONObject.equals(JSONObject.NULL)) {
                    internalJSONObject = mainJSONObject.getJSONObject(mainAdsJsonKey);
                    if (internalJSONObject != JSONObject.NULL) {
                        adsnumbers.setNumbersString(internalJSONObject.getString(numbersJsonKey));
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return adsnumbers;
    }

    /**
     * Parses the server's numbers response in exactly the same shape as the cached file, so the
     * two strings can be compared directly.
     */
    private AdsNumbers getAdsNumbersDataFromServer(String jsonObjectString, int jsonArrayType) {
        JSONObject mainJSONObject;
        JSONObject internalJSONObject;
        AdsNumbers adsNumbers = new AdsNumbers();

        try {
            if (jsonArrayType == 0) {
                mainJSONObject = new JSONObject(jsonObjectString);
                if (!mainJSONObject.equals(JSONObject.NULL)) {
                    internalJSONObject = mainJSONObject.getJSONObject(exitAdsJsonKey);
                    if (internalJSONObject != JSONObject.NULL) {
                        adsNumbers.setNumbersString(internalJSONObject.getString(numbersJsonKey));
                    }
                }
            } else {
                mainJSONObject = new JSONObject(jsonObjectString);
                if (!mainJSONObject.equals(JSONObject.NULL)) {
                    internalJSONObject = mainJSONObject.getJSONObject(mainAdsJsonKey);
                    if (internalJSONObject != JSONObject.NULL) {
                        adsNumbers.setNumbersString(internalJSONObject.getString(numbersJsonKey));
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return adsNumbers;
    }

    /**
     * Reads version.number. Any failure, including empty or malformed text, yields 0. So a missing
     * or broken cache file lets any positive server version win; for example, cached 0 against
     * server 3 triggers a replacement.
     */
    private int getVersionNumberOfAllAppsData(String mainJSONString) {
        int versionNumber = 0;
        try {
            JSONObject mainJSONObject = new JSONObject(mainJSONString);
            if (!mainJSONObject.equals(JSONObject.NULL)) {
                JSONObject internalJSONObject = mainJSONObject.getJSONObject("version");
                versionNumber = internalJSONObject.getInt("number");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionNumber;
    }

    /**
     * Parses the all_ads array of the full app list, in order. A JSONException on any entry stops
     * parsing and returns the entries collected so far.
     */
    private ArrayList<AdsData> getAllAdsData(String allAdsDataString, String fromWhere) {
        JSONObject jsonObj;
        JSONArray jsonArray;
        JSONObject nextJSONObject;
        ArrayList<AdsData> allArrayList = new ArrayList<>();

        try {
            jsonObj = new JSONObject(allAdsDataString);
            if (!jsonObj.equals(JSONObject.NULL)) {
                jsonArray = jsonObj.getJSONArray("all_ads");

                if (jsonArray.length() > 0) {
                    for (int j = 0; j < jsonArray.length(); j++) {
                        nextJSONObject = jsonArray.getJSONObject(j);
                        if (nextJSONObject != JSONObject.NULL) {
                            AdsData adsData = new AdsData();
                            adsData.setAppName(nextJSONObject.getString(MainActivity.KEY_APP_NAME));
                            // Server icon links arrive without an extension, so it is appended
                            // here, for example "9" becomes "9.webp". The cached copy was saved
                            // after this step and already carries the suffix, so "fromPhone" text
                            // is taken as read. The match ignores case.
                            if (fromWhere.equalsIgnoreCase("fromServer")) {
                                adsData.setAppIconServerLink(nextJSONObject.getString(MainActivity.KEY_APP_ICON_LINK) + imageExtension);
                            } else {
                                adsData.setAppIconServerLink(nextJSONObject.getString(MainActivity.KEY_APP_ICON_LINK));
                            }
                            adsData.setAppPlayStoreLink(nextJSONObject.getString(MainActivity.KEY_APP_PLAY_STORE_LINK));
                            adsData.setVersionNumber(nextJSONObject.getInt(MainActivity.KEY_VERSION_NUMBER));

                            allArrayList.add(adsData);
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return allArrayList;
    }

    /**
     * Reads the numbers endpoint into one string, with body lines joined and no separators. On an
     * IOException the builder is cleared so a partly read body is not returned. An empty string is
     * the failure signal that loadAds checks.
     */
    private String getAdsNumbersFromServer() {
        URL url;
        HttpURLConnection con = null;
        InputStream in = null;
        StringBuilder builder = new StringBuilder();
        BufferedReader r = null;
        try {
            url = new URL(MainActivity.URL_NUMBERS_SERVER);
            con = (HttpURLConnection) url.openConnection();
            in = new BufferedInputStream(con.getInputStream());
            r = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = r.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (builder.length() > 0)
                builder.setLength(0);
        } finally {
            // Cleanup runs on success and failure alike; each close has its own catch so one
            // failing close does not skip the next.
            if (con != null) {
                con.disconnect();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (r != null) {
                try {
                    r.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return builder.toString();

    }

    /**
     * Same read pattern for the full app list endpoint: joined lines on success, an empty string
     * on any read failure.
     */
    private String getAdsStringFromServer() {
        URL url;
        HttpURLConnection con = null;
        InputStream in = null;
        StringBuilder builder = new StringBuilder();
        BufferedReader r = null;
        try {
            url = new URL(MainActivity.URL_SERVER);
            con = (HttpURLConnection) url.openConnection();
            in = new BufferedInputStream(con.getInputStream());
            r = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = r.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (builder.length() > 0)
                builder.setLength(0);

        } finally {
            if (con != null) {
                con.disconnect();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (r != null) {
                try {
                    r.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return builder.toString();

    }

    /**
     * Drives one sync pass. It sets the icon settings, loads the cached numbers, full list and
     * both selections, and then, only with a connection, fetches from the server, replaces the
     * full list if the server version is higher and merges the id strings. Offline, the pass ends
     * after reading the cache and writes nothing.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void loadAds(Context context) {
        String allAdsDataStringFromServer;
        String allAdsNumbersstringFromserver;

        int jVersionNumberPhone = 0;
        int jVersionNumberServer;

        String allAppsStringFromPhone;
        String mainAdsArrayListStringFromPhone;
        String exitAdsArrayListStringFromPhone;
        String phoneNumbers;

        AdsNumbers exitAdsNumbersFromPhone = null;
        AdsNumbers mainAdsNumbersFromPhone = null;

        AdsNumbers exitAdsNumbersFromServer;
        AdsNumbers mainAdsNumbersFromServer;

        ArrayList<AdsData> mainAdsArrayListPhone = new ArrayList<>();
        ArrayList<AdsData> exitAdsArrayListPhone = new ArrayList<>();
        ArrayList<AdsData> allAdsArrayList = new ArrayList<>();

        // Assigned before any parsing, because server parsing and every merge step append
        // imageExtension and download from appIconServerPartialLink.
        imageExtension = ".webp";
        appIconServerPartialLink = "https://cdn.example/exit-ads/webp/";

        // Each reader returns an empty string when its file is missing or unreadable, and the
        // checks below treat empty as "no cache".
        phoneNumbers = getAdsNumbersDataFromPhone();
        allAppsStringFromPhone = getAllAdsDataFromPhone();
        mainAdsArrayListStringFromPhone = getSelectedAdsDataFromPhone(1);
        exitAdsArrayListStringFromPhone = getSelectedAdsDataFromPhone(0);

        // Only a non-empty numbers file produces id objects. Otherwise they stay null, which
        // steers compareAdsNumbersArrayListData to its first-fill branch.
        if (phoneNumbers.length() > 0) {
            exitAdsNumbersFromPhone = getAdsNumbersDataFromPhone(phoneNumbers, 0);
            mainAdsNumbersFromPhone = getAdsNumbersDataFromPhone(phoneNumbers, 1);
        }


        // The cached full list and its version are loaded first, so the server version has
        // something to beat; with no cache the version stays 0.
        if (allAppsStringFromPhone.length() > 0) {
            jVersionNumberPhone = getVersionNumberOfAllAppsData(allAppsStringFromPhone);
            allAdsArrayList.clear();
            allAdsArrayList = getAllAdsData(allAppsStringFromPhone, "fromPhone");
        }


        if (mainAdsArrayListStringFromPhone.length() > 0) {
            mainAdsArrayListPhone = getAdsArrayListData(mainAdsArrayListStringFromPhone, 1);
        }

        if (exitAdsArrayListStringFromPhone.length() > 0) {
            exitAdsArrayListPhone = getAdsArrayListData(exitAdsArrayListStringFromPhone, 0);
        }

        // Network state is checked once; a connection lost after this point shows up as empty
        // server strings or caught exceptions.
        if (isNetworkAvailable(context)) {
            try {
                allAdsDataStringFromServer = getAdsStringFromServer();
                allAdsNumbersstringFromserver = getAdsNumbersFromServer();
                if (allAdsDataStringFromServer.length() > 0) {
                    jVersionNumberServer = getVersionNumberOfAllAppsData(allAdsDataStringFromServer);
                    // Strictly greater: for example, cached 4 against server 5 replaces the list
                    // and saves it, while server 4 keeps the cached list.
                    if (jVersionNumberServer > jVersionNumberPhone) {
                        allAdsArrayList.clear();
                        allAdsArrayList = getAllAdsData(allAdsDataStringFromServer, "fromServer");
                        // Saved together with the server version, so the next pass compares
                        // against it.
                        saveAllAppsDataToPhone(jVersionNumberServer, allAdsArrayList);
                    }
                }

                // The merge looks ids up in whichever full list won above, so with a stale cache
                // an id new on the server can miss the lookup.
                if (allAdsNumbersstringFromserver.length() > 0) {
                    //numbers from server
                    exitAdsNumbersFromServer = getAdsNumbersDataFromServer(allAdsNumbersstringFromserver, 0);
                    mainAdsNumbersFromServer = getAdsNumbersDataFromServer(allAdsNumbersstringFromserver, 1);

                    // All four id objects and both cached selections are passed in the order
                    // compareAdsNumbersArrayListData expects: exit before main in each pair.
                    compareAdsNumbersArrayListData(allAdsArrayList, exitAdsNumbersFromPhone, mainAdsNumbersFromPhone, exitAdsNumbersFromServer, mainAdsNumbersFromServer, exitAdsArrayListPhone, mainAdsArrayListPhone);

                }


            } catch (Exception e) {
                // Any exception from the fetch or merge, such as a lookup miss in the positional
                // path, ends the pass here. Writers already started keep running.
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the cached full-list text with lines joined. A missing file or a read error gives an
     * empty string.
     */
    private String getAllAdsDataFromPhone() {
        StringBuilder builder = new StringBuilder();
        BufferedReader br = null;
        File file = new File(allAppsFilePath);
        if (file.exists()) {
            try {
                br = new BufferedReader(new FileReader(file));
                String line;
                while ((line = br.readLine()) != null) {
                    builder.append(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (builder.length() > 0)
                    builder.setLength(0);
            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return builder.toString();

    }

    /**
     * Type 0 reads the exit file and 1 the main file. Any other value leaves file null and returns
     * an empty string.
     */
    private String getSelectedAdsDataFromPhone(int jsonArrayType) {
        StringBuilder builder = new StringBuilder();
        BufferedReader br = null;
        File file = null;
        if (jsonArrayType == 0) {
            file = new File(exitAdsFilePath);
        } else if (jsonArrayType == 1) {
            file = new File(mainAdsFilePath);
        }

        if (file != null) {
            if (file.exists()) {
                try {
                    br = new BufferedReader(new FileReader(file));
                    String line;
                    while ((line = br.readLine()) != null) {
                        builder.append(line);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (builder.length() > 0)
                        builder.setLength(0);

                } finally {
                    if (br != null) {
                        try {
                            br.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }


        return builder.toString();

    }

    /**
     * Returns the cached numbers JSON text, or an empty string when the file is missing or cannot
     * be read.
     */
    private String getAdsNumbersDataFromPhone() {
        StringBuilder builder = new StringBuilder();
        BufferedReader br = null;
        File file = new File(numbersFilePath);


        if (file.exists()) {
            try {
                br = new BufferedReader(new FileReader(file));
                String line;
                while ((line = br.readLine()) != null) {
                    builder.append(line);
                }

            } catch (IOException e) {
                e.printStackTrace();
                if (builder.length() > 0)
                    builder.setLength(0);

            } finally {
                if (br != null) {
                    try {
                        br.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return builder.toString();

    }

    /**
     * Rewrites the numbers file on a new thread, so this method returns before the file is written
     * and nothing here waits for it. Nothing is written if either argument is null.
     */
    private void saveAdsNumbersToPhone(AdsNumbers exitNumbers, AdsNumbers mainNumbers) {

        if (exitNumbers != null && mainNumbers != null) {
            new Thread(() -> {
                String externalTag = exitAdsJsonKey;
                String exitTag = mainAdsJsonKey;
                FileOutputStream fos = null;
                String stringJSONObject = null;
                JSONObject externalJSONObject = new JSONObject();
                JSONObject intenalJSONObject1;
                JSONObject internalJSONObject2;

                try {
                    intenalJSONObject1 = new JSONObject();
                    intenalJSONObject1.put(numbersJsonKey, exitNumbers.getNumbersString());

                    internalJSONObject2 = new JSONObject();
                    internalJSONObject2.put(numbersJsonKey, mainNumbers.getNumbersString());

                    // The exit string goes under exit_ads and the main string under main_ads,
                    // matching what getAdsNumbersDataFromPhone reads back.
                    externalJSONObject.put(externalTag, intenalJSONObject1);
                    externalJSONObject.put(exitTag, internalJSONObject2);

                    stringJSONObject = externalJSONObject.toString();

                } catch (JSONException e) {
                    e.printStackTrace();
                }


                if (stringJSONObject != null) {
                    File file = new File(numbersFilePath);
                    try {

                        File parent = file.getParentFile();
                        assert parent != null;
                        // mkdirs returns false when the folder already exists, the usual case
                        // after the first write; the result is only printed.
                        boolean isGen = parent.mkdirs();
                        System.out.println(isGen);

                        // An existing file is removed and then created again with the new text.
                        if (file.exists()) {
                            boolean isDele = file.delete();
                            System.out.println(isDele);
                        }
                        fos = new FileOutputStream(file);
                        // getBytes uses the platform default charset, which FileReader also uses
                        // when the file is read back.
                        fos.write(stringJSONObject.getBytes());
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (fos != null) fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }).start();
        }
    }

    /**
     * Writes {"exit_ads":[...]} with the five fields that getAdsArrayListData reads, on the
     * calling thread. If building the JSON fails, stringJSONObject stays null and the existing
     * file is left as it was.
     */
    private void runSaveExitAdsDataToPhone(ArrayList<AdsData> exitAdsArrayListPhone) {

        JSONObject externalJSONObject = new JSONObject();
        String externalTag = exitAdsJsonKey;
        FileOutputStream fos = null;
        String stringJSONObject = null;
        JSONObject nextJSONObject;
        JSONArray jsonArray = new JSONArray();
        AdsData adsData;
        try {
            for (int j = 0; j < exitAdsArrayListPhone.size(); j++) {
                adsData = exitAdsArrayListPhone.get(j);

                nextJSONObject = new JSONObject();
                nextJSONObject.put(MainActivity.KEY_APP_NAME, adsData.getAppName());
                nextJSONObject.put(MainActivity.KEY_APP_ICON_LINK, adsData.getAppIconServerLink());
                nextJSONObject.put(MainActivity.KEY_APP_PLAY_STORE_LINK, adsData.getAppPlayStoreLink());
                nextJSONObject.put(MainActivity.KEY_LOCAL_PATH_FOR_APP_ICON, adsData.getPhonePathForAppIcon());
                nextJSONObject.put(MainActivity.KEY_VERSION_NUMBER, adsData.getVersionNumber());

                // Putting at index j keeps file order equal to list order, which is the position
                // order the next merge pairs with the id string.
                jsonArray.put(j, nextJSONObject);

            }

            externalJSONObject.put(externalTag, jsonArray);

            stringJSONObject = externalJSONObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (stringJSONObject != null) {
            File file = new File(exitAdsFilePath);
            try {

                File parent = file.getParentFile();
                assert parent != null;
                boolean isGen = parent.mkdirs();
                System.out.println(isGen);

                if (file.exists()) {
                    boolean isDele = file.delete();
                    System.out.println(isDele);
                }
                fos = new FileOutputStream(file);
                fos.write(stringJSONObject.getBytes());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null) fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


    }

    /**
     * Main counterpart of the exit writer: it writes {"main_ads":[...]} to the main file with the
     * same fields and the same delete-then-write steps.
     */
    private void runSaveMainAdsDataToPhone(ArrayList<AdsData> mainAdsArrayListPhone) {

        JSONObject externalJSONObject = new JSONObject();
        String externalTag = mainAdsJsonKey;
        FileOutputStream fos = null;
        String stringJSONObject = null;
        JSONObject nextJSONObject;
        JSONArray jsonArray = new JSONArray();
        AdsData adsData;
        try {
            for (int j = 0; j < mainAdsArrayListPhone.size(); j++) {
                adsData = mainAdsArrayListPhone.get(j);

                nextJSONObject = new JSONObject();
                nextJSONObject.put(MainActivity.KEY_APP_NAME, adsData.getAppName());
                nextJSONObject.put(MainActivity.KEY_APP_ICON_LINK, adsData.getAppIconServerLink());
                nextJSONObject.put(MainActivity.KEY_APP_PLAY_STORE_LINK, adsData.getAppPlayStoreLink());
                nextJSONObject.put(MainActivity.KEY_LOCAL_PATH_FOR_APP_ICON, adsData.getPhonePathForAppIcon());
                nextJSONObject.put(MainActivity.KEY_VERSION_NUMBER, adsData.getVersionNumber());

                jsonArray.put(j, nextJSONObject);

            }

            externalJSONObject.put(externalTag, jsonArray);

            stringJSONObject = externalJSONObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (stringJSONObject != null) {
            File file = new File(mainAdsFilePath);
            try {

                File parent = file.getParentFile();
                assert parent != null;
                boolean isGen = parent.mkdirs();
                System.out.println(isGen);

                if (file.exists()) {
                    boolean isDele = file.delete();
                    System.out.println(isDele);
                }
                fos = new FileOutputStream(file);
                fos.write(stringJSONObject.getBytes());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null) fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


    }

    /**
     * Writes {"version":{"number":verN},"all_ads":[...]}, which matches what
     * getVersionNumberOfAllAppsData and getAllAdsData parse. No local icon path is written for
     * entries in this list.
     */
    private void runSaveAllAppsDataToPhone(ArrayList<AdsData> allAppArrayList, int verN) {

        JSONObject externalJSONObject = new JSONObject();
        String externalTag = "all_ads";
        FileOutputStream fos = null;
        String stringJSONObject = null;
        JSONObject nextJSONObject;
        JSONArray jsonArray = new JSONArray();
        AdsData adsData;
        try {
            for (int j = 0; j < allAppArrayList.size(); j++) {
                adsData = allAppArrayList.get(j);

                nextJSONObject = new JSONObject();
                nextJSONObject.put(MainActivity.KEY_APP_NAME, adsData.getAppName());
                nextJSONObject.put(MainActivity.KEY_APP_ICON_LINK, adsData.getAppIconServerLink());
                nextJSONObject.put(MainActivity.KEY_APP_PLAY_STORE_LINK, adsData.getAppPlayStoreLink());
                nextJSONObject.put(MainActivity.KEY_VERSION_NUMBER, adsData.getVersionNumber());

                jsonArray.put(j, nextJSONObject);

            }

            String internalTag2 = "number";
            JSONObject internalJSONObject1 = new JSONObject();
            internalJSONObject1.put(internalTag2, verN);
            externalJSONObject.put("version", internalJSONObject1);
            externalJSONObject.put(externalTag, jsonArray);
            stringJSONObject = externalJSONObject.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (stringJSONObject != null) {
            File file = new File(allAppsFilePath);
            try {

                File parent = file.getParentFile();
                assert parent != null;
                boolean isGen = parent.mkdirs();
                System.out.println(isGen);

                if (file.exists()) {
                    boolean isDele = file.delete();
                    System.out.println(isDele);
                }
                fos = new FileOutputStream(file);
                fos.write(stringJSONObject.getBytes());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null) fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


    }

    /**
     * Reports true only when an active network exists and is connected. A missing active network
     * gives null and so false.
     */
    private boolean isNetworkAvailable(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Downloads url into the apps folder under imageServerLink and returns the absolute path. A
     * null url returns an empty string. A name resolving outside the folder, a failed connection
     * or a failed copy returns null.
     */
    private String saveImage(String url, String imageServerLink) {
        String path = null;
        InputStream input = null;
        FileOutputStream fos = null;
        if (url == null) {
            return "";
        }
        File file = new File(appsDirectoryPath + imageServerLink);
        // Checked before any network traffic, so a name that would resolve outside apps/ is
        // neither fetched nor written.
        if (!isInsideAppsDirectory(file)) {
            return null;
        }
        try {
            URL u = new URL(url);
            HttpURLConnection urlConnection = (HttpURLConnection) u.openConnection();
            input = urlConnection.getInputStream();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A connection that could not be opened leaves input null and ends the method before any
        // file is touched.
        if (input == null) {
            return null;
        }


        try {
            File parent = file.getParentFile();
            assert parent != null;
            boolean isGen = parent.mkdirs();
            System.out.println(isGen);

            if (file.exists()) {
                boolean isDele = file.delete();
                System.out.println(isDele);
            }
            // Copies in 4096-byte chunks until read returns -1 at end of stream.
            fos = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int n;
            if (input != null) {
                while ((n = input.read(buffer)) != -1) {
                    fos.write(buffer, 0, n);
                }

                // The path is set only after the whole body is copied, so an exception during the
                // copy returns null.
                path = file.getAbsolutePath();
            }


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (input != null)
                    input.close();
                if (fos != null)
                    fos.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return path;
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. For example, the name
     * "../mainAds.txt" resolves to AdsCache/mainAds.txt, which does not start with AdsCache/apps/,
     * so the result is false. An IOException also gives false.
     */
    private boolean isInsideAppsDirectory(File file) {
        try {
            // The trailing separator keeps a sibling folder such as apps2 from passing the prefix
            // test.
            String base = new File(appsDirectoryPath).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A null or empty list starts no writer. The finally block still notifies the main listener,
     * and it does so right after the thread starts, so the callback can run before the file is
     * written.
     */
    private void saveMainAdsDataToPhone(ArrayList<AdsData> mainAdsArrayListPhone) {
        try {
            if (mainAdsArrayListPhone != null && mainAdsArrayListPhone.size() > 0) {
                new Thread(new AdsFunctionalityTask(AdsFunctionality.this, mainAdsArrayListPhone, 0)).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            notifyListeners(listener, 1);
        }

    }

    /**
     * Exit counterpart: it passes 1 to the task and notifies the exit listener under the same
     * rules.
     */
    private void saveExitAdsDataToPhone(ArrayList<AdsData> exitAdsArrayListPhone) {
        try {
            if (exitAdsArrayListPhone != null && exitAdsArrayListPhone.size() > 0) {
                new Thread(new AdsFunctionalityTask(AdsFunctionality.this, exitAdsArrayListPhone, 1)).start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            notifyListeners(listener, 0);
        }

    }

    /**
     * Starts a new thread with this instance, the list, the version and 2, only for a non-empty
     * list. Unlike the selection savers, it makes no listener callback.
     */
    private void saveAllAppsDataToPhone(int verN, ArrayList<AdsData> allAppArrayList) {
        if (allAppArrayList != null && allAppArrayList.size() > 0) {
            new Thread(new a_2(AdsFunctionality.this, allAppArrayList, verN, 2)).start();
        }

    }

    /**
     * Brings one cached entry (mAdsData) up to date with its server entry (aAdsData). A missing
     * icon file, or a newer server version than the snapshot holds, leads to a download. Otherwise
     * fields are copied only when they differ. Every rewrite raises the change flag chosen by
     * parameter.
     */
    private void saveLatestDataInPhone(AdsData mAdsData, AdsData aAdsData, String appIconServerLink, int parameter) {
        // No icon on disk: download it and overwrite every field, whatever the versions say.
        if (!isFilePresent(appIconServerLink)) {
            try {
                mAdsData.setPhonePathForAppIcon(saveImage(appIconServerPartialLink + appIconServerLink, appIconServerLink));
                mAdsData.setAppName(aAdsData.getAppName());
                mAdsData.setAppIconServerLink(appIconServerLink);
                mAdsData.setAppPlayStoreLink(aAdsData.getAppPlayStoreLink());
                mAdsData.setVersionNumber(aAdsData.getVersionNumber());

                if (parameter == 0) {
                    changeLocalExitFile = true;
                } else if (parameter == 1) {
                    changeLocalMainFile = true;
                }

                //when file is not present store as new data
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            // The version comes from the snapshots taken before merging, not from mAdsData,
            // because earlier steps may already have rewritten mAdsData.
            int phoneAppVersionNumber = getCorrespondingVersionNumberFromPhoneData(appIconServerLink, tempExitAdsArrayList, tempMainAdsArrayList);

            // A snapshot version of 0 means the icon link was not found in either snapshot, and it
            // is handled like an unchanged version.
            if (phoneAppVersionNumber == 0 || aAdsData.getVersionNumber() <= phoneAppVersionNumber) {
                //when file is already present check , whether it have changed data from server

                if (!aAdsData.getAppPlayStoreLink().equals(mAdsData.getAppPlayStoreLink()) || !aAdsData.getAppName().equals(mAdsData.getAppName()) || !aAdsData.getAppIconServerLink().equals(mAdsData.getAppIconServerLink())) {
                    // Same or older server version with a differing store link, name or icon link:
                    // fields are copied and the path is pointed at the icon already on disk,
                    // without a download. For example, cached 5 and server 5 with a new name
                    // updates the fields only.
                    mAdsData.setAppName(aAdsData.getAppName());
                    mAdsData.setPhonePathForAppIcon(appsDirectoryPath + appIconServerLink);
                    mAdsData.setAppIconServerLink(appIconServerLink);
                    mAdsData.setAppPlayStoreLink(aAdsData.getAppPlayStoreLink());
                    mAdsData.setVersionNumber(aAdsData.getVersionNumber());
                    if (parameter == 0) {
                        changeLocalExitFile = true;
                    } else if (parameter == 1) {
                        changeLocalMainFile = true;
                    }

                }

            } else {
                // Server version higher than the snapshot, for example cached 3 against server 5:
                // the icon is downloaded again and every field is replaced.
                try {
                    mAdsData.setPhonePathForAppIcon(saveImage(appIconServerPartialLink + appIconServerLink, appIconServerLink));
                    mAdsData.setAppName(aAdsData.getAppName());
                    mAdsData.setAppIconServerLink(appIconServerLink);
                    mAdsData.setAppPlayStoreLink(aAdsData.getAppPlayStoreLink());
                    mAdsData.setVersionNumber(aAdsData.getVersionNumber());
                    if (parameter == 0) {
                        changeLocalExitFile = true;
                    } else if (parameter == 1) {
                        changeLocalMainFile = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * Searches the exit snapshot first and then the main one, so an icon link present in both
     * returns the exit version. It returns 0 when the link is in neither.
     */
    private int getCorrespondingVersionNumberFromPhoneData(String appIconServerLink, ArrayList<AdsData> tempPhoneExitAdsArrayList, ArrayList<AdsData> tempPhoneMainAdsArrayList) {
        AdsData adsData;
        for (int i = 0; i < tempPhoneExitAdsArrayList.size(); i++) {
            adsData = tempPhoneExitAdsArrayList.get(i);
            if (appIconServerLink.equals(adsData.getAppIconServerLink())) {
                return adsData.getVersionNumber();
            }
        }

        for (int i = 0; i < tempPhoneMainAdsArrayList.size(); i++) {
            adsData = tempPhoneMainAdsArrayList.get(i);
            if (appIconServerLink.equals(adsData.getAppIconServerLink())) {
                return adsData.getVersionNumber();
            }
        }

        return 0;
    }

    private boolean isFilePresent(String appIconServerLink) {
        // appsDirectoryPath already ends with a separator, so this path contains a doubled slash.
        // java.io.File collapses it, so this is the same file saveImage writes.
        String path = appsDirectoryPath + "/" + appIconServerLink;
        File aFile = new File(path);
        return aFile.exists();
    }

    /**
     * Pairs cached entry j with server id j for every id, on the list chosen by parameter (0 for
     * exit, else main). The chosen list must be at least as long as the id list, or get throws.
     * This path also runs when the id strings match.
     */
    private ArrayList<AdsData> whenDataSizeEqual(ArrayList<AdsData> tempAdsArrayListFromServer, ArrayList<String> serverStringArrayList, ArrayList<AdsData> exitAdsArrayList, ArrayList<AdsData> mainAdsArrayList, int parameter) {
        for (int j = 0; j < serverStringArrayList.size(); j++) {
            AdsData mAdsData;
            AdsData aAdsData;
            String appIconServerLink;
            if (parameter == 0) {
                mAdsData = exitAdsArrayList.get(j);
                appIconServerLink = serverStringArrayList.get(j) + imageExtension;
                aAdsData = tempAdsArrayListFromServer.get(findPosition(tempAdsArrayListFromServer, appIconServerLink));

            } else {
                mAdsData = mainAdsArrayList.get(j);
                appIconServerLink = serverStringArrayList.get(j) + imageExtension;
                aAdsData = tempAdsArrayListFromServer.get(findPosition(tempAdsArrayListFromServer, appIconServerLink));

            }

            saveLatestDataInPhone(mAdsData, aAdsData, appIconServerLink, parameter);

        }

        if (parameter == 0)
            return exitAdsArrayList;
        else
            return mainAdsArrayList;

    }

    /**
     * Runs one sync pass on this thread, and catches anything loadAds throws so the thread ends
     * quietly.
     */
    @Override
    public void run() {
        try {
            loadAds(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parameter 0 calls the exit callback and 1 the main callback; any other value calls nothing.
     * The listener must be non-null for 0 and 1.
     */
    private void notifyListeners(ThreadCompleteListener listener, int parameter) {

        if (parameter == 0) {
            listener.notifyOfExitThreadComplete();
        } else if (parameter == 1) {
            listener.notifyOfMainThreadComplete();
        }

    }

}
