/*
 * Checks the host app's manifest against rules read from an assets file, and fails with an
 * IllegalArgumentException listing every problem found. doTask reads and parses that file into a
 * ManifestConfig and parses the app's own manifest into an AppManifest. It then runs the activity,
 * provider, receiver, service, meta-data, JSON config-file and resource checks in turn. Each check
 * appends messages to the shared errors list instead of stopping. The finally block always calls
 * reportErrors, so a run that returns early still logs, and still throws for whatever errors were
 * collected up to that point.
 */
package com.vivo.unionsdk.component;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.AppManifest;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.SafetyTask;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 根据assets目录中的配置，检查应用清单文件中声明的组件、meta-data以及资源。
 * <p>发现不符合的项时抛出IllegalArgumentException。</p>
 */
public class ManifestChecker extends SafetyTask {

    /**
     * Holds the application context taken in the constructor; asset, resource and package-name
     * lookups all go through it.
     */
    private Context context;

    /**
     * Shared by every check and read only by reportErrors; it is never cleared, so a second doTask
     * call on the same instance would report earlier errors again.
     */
    private ArrayList<String> errors = new ArrayList<>();

    public ManifestChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Order matters: nothing is checked until both the config and the app manifest have parsed,
     * and a missing asset or null parse result records one error and returns.
     */
    @Override
    public void doTask() {
        InputStream inputStream = null;
        try {
            try {
                // An IOException here is only logged, leaving inputStream null so that the null
                // check below turns it into a recorded error.
                inputStream = context.getAssets().open(HexDecryptUtils.decrypt(new byte[]{}, 115));
            } catch (IOException e) {
                LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 234), HexDecryptUtils.decrypt(new byte[]{}, 137), e);
            }
            if (inputStream == null) {
                errors.add(HexDecryptUtils.decrypt(new byte[]{}, 166));
                return;
            }
            //读取配置文件
            byte[] xmlData = null;
            try {
                xmlData = readAll(inputStream);
            } catch (IOException e) {
                LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 156), Base64DecryptUtils.decrypt(new byte[]{}, 138), e);
            }
            // A read failure is logged but adds nothing to errors, so unless an earlier check
            // failed, reportErrors will not throw for this case.
            if (xmlData == null) {
                LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 244), Base64DecryptUtils.decrypt(new byte[]{}, 102));
                return;
            }
            //解析配置文件
            ManifestConfig config = ManifestParser.parse(context, new ByteArrayInputStream(xmlData));
            if (config == null) {
                errors.add(HexDecryptUtils.decrypt(new byte[]{}, 204));
                return;
            }
            AppManifest appManifest = PackageParserHelper.parsePackage(context);
            if (appManifest == null) {
                errors.add(Base64DecryptUtils.decrypt(new byte[]{}, 223));
                return;
            }
            checkComponents(config, appManifest);
            checkForbiddenServices(config, appManifest);
            checkForbiddenComponents(config, appManifest);
            checkRequiredServices(config, appManifest);
            checkMetaData(config, appManifest);
            checkConfigFile();

            //校验是否定义非法资源id
            checkResources(config);

        } finally {
            // Runs after an early return as well; if reportErrors throws, that exception replaces
            // any exception thrown by the try block.
            FileUtils.closeQuietly(inputStream);
            reportErrors();
        }
    }

    /**
     * Copies the stream into memory in 4096-byte chunks until read returns -1. For example, a
     * 10000-byte asset takes reads of 4096, 4096 and 1808 bytes. An empty stream gives an empty
     * array, not null.
     */
    private static byte[] readAll(InputStream stream) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int r;
        while ((r = stream.read(buffer)) != -1) {
            bytes.write(buffer, 0, r);
        }
        return bytes.toByteArray();
    }

    /**
     * Each of the three name lists is looked up as a resource of its own type in the app's
     * package. getIdentifier returns 0 when no such resource exists, so any positive id means the
     * app defines a name the config lists, and that name is recorded.
     */
    private void checkResources(ManifestConfig config) {
        ArrayList<String> xmow = config.getXmowResources();
        ArrayList<String> xmar = config.getXmarResources();
        ArrayList<String> payNames = config.getPayResources();

        for (String name : xmow) {
            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            int id = resources.getIdentifier(name, Base64DecryptUtils.decrypt(new byte[]{}, 91), packageName);
            if (id > 0) {
                errors.add(HexDecryptUtils.decrypt(new byte[]{}, 92) + name);
            }
        }

        for (String name : xmar) {
            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            int id = resources.getIdentifier(name, Base64DecryptUtils.decrypt(new byte[]{}, 230), packageName);
            if (id > 0) {
                errors.add(HexDecryptUtils.decrypt(new byte[]{}, 54) + name);
            }
        }

        for (String name: payNames) {
            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            int id = resources.getIdentifier(name, Base64DecryptUtils.decrypt(new byte[]{}, 39), packageName);
            if (id > 0) {
                errors.add(Base64DecryptUtils.decrypt(new byte[]{}, 160) + name);
            }
        }
    }

    /**
     * Nothing is checked when the config lists no meta-data. If the app declares no meta-data
     * Bundle, every configured name is an error.
     */
    private void checkMetaData(ManifestConfig config, AppManifest appManifest) {
        ArrayList<MetaDataInfo> metaDatas = config.getMetaData();
        Bundle savedMetaInfos = appManifest.getMetaData();
        if (metaDatas.isEmpty()) {
            return;
        }
        if (savedMetaInfos == null) {
            Iterator<MetaDataInfo> iterator = metaDatas.iterator();
            while (iterator.hasNext()) {
                MetaDataInfo info = iterator.next();
                errors.add(HexDecryptUtils.decrypt(new byte[]{}, 96) + info.getName());
            }
        } else {
            Iterator<MetaDataInfo> iterator = metaDatas.iterator();
            while (iterator.hasNext()) {
                MetaDataInfo info = iterator.next();
                String infoName = info.getName();
                String infoValue = info.getValue();
                String savedInfoValue = savedMetaInfos.getString(infoName);
                // A configured name whose app value is missing or empty is always an error. An
                // empty configured value only requires that the app's value exists; a non-empty
                // one must equal it exactly, e.g. config "1" against app "01" fails.
                if (TextUtils.isEmpty(savedInfoValue)) {
                    errors.add(HexDecryptUtils.decrypt(new byte[]{}, 105) + infoName);
                } else if (!TextUtils.isEmpty(infoValue)) {
                    if (!infoValue.equals(savedInfoValue)) {
                        errors.add(HexDecryptUtils.decrypt(new byte[]{}, 105) + infoName);
                    }
                }
            }
        }
    }

    /**
     * Each configured forbidden name is looked up by exact name in the app's provider map; any hit
     * is recorded.
     */
    private void checkForbiddenServices(ManifestConfig config, AppManifest appManifest) {
        Map<String, ComponentInfo> services = appManifest.getProviders();
        ArrayList<ComponentInfo> forbiddens = config.getForbiddenProviders();
        Iterator<ComponentInfo> iterator = forbiddens.iterator();
        while (iterator.hasNext()) {
            ComponentInfo info = iterator.next();
            String originName = info.getName();
            ComponentInfo component = services.get(originName);
            if (component != null) {
                errors.add(Base64DecryptUtils.decrypt(new byte[]{}, 223) + originName);
            }
        }
    }

    /**
     * Same lookup as above, but over the app's receivers: a configured forbidden receiver that the
     * app declares is recorded.
     */
    private void checkForbiddenComponents(ManifestConfig config, AppManifest appManifest) {
        Map<String, ActivityComponent> services = appManifest.getReceivers();
        ArrayList<ActivityComponent> forbiddens = config.getForbiddenReceivers();
        Iterator<ActivityComponent> iterator = forbiddens.iterator();
        while (iterator.hasNext()) {
            ActivityComponent info = iterator.next();
            String originName = info.getName();
            ActivityComponent component = services.get(originName);
            if (component != null) {
                errors.add(Base64DecryptUtils.decrypt(new byte[]{}, 10) + originName);
            }
        }
    }

    /**
     * 检查声明了需要的Service
     */
    private void checkRequiredServices(ManifestConfig config, AppManifest appManifest) {
        // The reverse of the forbidden checks: a configured service name missing from the app's
        // service map is recorded.
        Map<String, ComponentInfo> services = appManifest.getServices();
        ArrayList<ComponentInfo> requires = config.getRequiredServices();
        Iterator<ComponentInfo> iterator = requires.iterator();
        while (iterator.hasNext()) {
            ComponentInfo info = iterator.next();
            String originName = info.getName();
            ComponentInfo component = services.get(originName);
            if (component == null) {
                errors.add(HexDecryptUtils.decrypt(new byte[]{}, 191) + originName);
            }
        }
    }

    /**
     * 必备组件须声明且与配置一致；非必备组件如果声明了，每个component生成一条error信息
     */
    private void checkComponents(ManifestConfig conf, AppManifest appManifest) {
        ArrayList<ActivityComponent> requires = conf.getRequiredActivities();
        ArrayList<ActivityComponent> forbiddens = conf.getForbiddenActivities();
        Map<String, ActivityComponent> acomponents = appManifest.getActivities();
        Iterator<ActivityComponent> it1 = requires.iterator();
        Iterator<ActivityComponent> it2;
        ActivityComponent temp1;
        while (it1.hasNext()) {
            temp1 = it1.next();
            String oname = temp1.getName();
            ActivityComponent acti = acomponents.get(oname);
            if (acti == null) {
                errors.add(Base64DecryptUtils.decrypt(new byte[]{}, 201) + oname);
                continue;
            }
            if (temp1.getTheme() != acti.getTheme()) {
                errors.add(HexDecryptUtils.decrypt(new byte[]{}, 165) + oname);
                continue;
            }
            // Only reached when the activity exists and its theme matches; filter differences are
            // reported under the same activity name.
            checkIntentFilterOverlap(temp1.getIntentFilters(), acti.getIntentFilters(), oname);
        }
        // Forbidden activities are matched by exact name; any that the app declares is recorded.
        it2 = forbiddens.iterator();
        while (it2.hasNext()) {
            temp1 = it2.next();
            String oname = temp1.getName();
            ActivityComponent acti = acomponents.get(oname);
            if (acti != null) {
                errors.add(Base64DecryptUtils.decrypt(new byte[]{}, 180) + oname);
            }
        }
    }

    /**
     * Does nothing unless MiitHelper.isOutward() is true. It then reads the asset line by line,
     * joining the lines without separators, and follows three nested JSON keys, each of whose
     * values is itself parsed as a JSON string.
     */
    private void checkConfigFile() {
        InputStream is = null;
        try {
            boolean outward = MiitHelper.isOutward();
            if (!outward) {
                return;
            }
            is = context.getAssets().open(HexDecryptUtils.decrypt(new byte[]{}, 17));
            if (is == null) {
                errors.add(Base64DecryptUtils.decrypt(new byte[]{}, 107));
                return;
            }
            // 读取文件内容
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = br.readLine()) != null) sb.append(line);
            // 解析Json
            String info = JsonParser.getString(new JSONObject(sb.toString()), HexDecryptUtils.decrypt(new byte[]{}, 103));
            if (!TextUtils.isEmpty(info)) {
                info = JsonParser.getString(new JSONObject(info), HexDecryptUtils.decrypt(new byte[]{}, 219));
            }
            if (!TextUtils.isEmpty(info)) {
                info = JsonParser.getString(new JSONObject(info), HexDecryptUtils.decrypt(new byte[]{}, 203));
            }
            if (!TextUtils.isEmpty(info)) {
                // The method returns without an error only when the final value is non-empty and
                // differs from the fixed string. An empty value at any level, or one equal to that
                // string, falls through to the error below.
                if (!info.equals(Base64DecryptUtils.decrypt(new byte[]{}, 195))) {
                    return;
                }
            }
            errors.add(Base64DecryptUtils.decrypt(new byte[]{}, 122));
        } catch (IOException e) {
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 65), Base64DecryptUtils.decrypt(new byte[]{}, 227), e);
            // An IOException from open leaves is null and records a missing-file error; one thrown
            // while reading is only logged.
            if (is == null) {
                errors.add(Base64DecryptUtils.decrypt(new byte[]{}, 133));
            }
        } catch (JSONException e) {
            // Malformed JSON is logged only, so a badly formed file records no error.
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 159), Base64DecryptUtils.decrypt(new byte[]{}, 179), e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ex) {
                }
            }
        }
    }

    /**
     * Builds leftover lists of filters from each side that have no counterpart on the other side.
     * Any leftover means a mismatch. If one side is empty, all of the other side's filters are
     * leftovers; if both are empty, nothing is reported.
     */
    private void checkIntentFilterOverlap(ArrayList<IntentFilter> intents1, ArrayList<IntentFilter> intents2, String name) {
        ArrayList<IntentFilter> mengma1 = new ArrayList<>();
        ArrayList<IntentFilter> mengma2 = new ArrayList<>();
        int size1 = intents1.size();
        int size2 = intents2.size();

        if (size1 == 0) {
            mengma1.addAll(intents2);
        } else if (size2 == 0) {
            mengma2.addAll(intents1);
        } else {
            mengma1.addAll(intents1);
            mengma2.addAll(intents2);
            // Trace: config [A, B] against app [C], where A matches C. C is removed from mengma2
            // and A from mengma1, but B matches nothing and stays, so the name is reported. One
            // config filter may match and remove several app filters.
            for (int i = 0; i < size1; i++) {
                IntentFilter inter1 = intents1.get(i);
                boolean matched = false;
                for (int j = 0; j < size2; j++) {
                    IntentFilter inter2 = intents2.get(j);
                    if (filtersMatch(inter1, inter2)) {
                        matched = true;
                        mengma2.remove(inter2);
                    }
                }
                if (matched) {
                    mengma1.remove(inter1);
                }
            }
        }

        if (mengma1.size() > 0 || mengma2.size() > 0) {
            errors.add(Base64DecryptUtils.decrypt(new byte[]{}, 251) + name);
        }
    }

    // Two filters match when actions, categories, schemes, authorities and paths all match.
    private boolean filtersMatch(IntentFilter filterA, IntentFilter filterB) {
        if (!filterPartMatches(filterA, filterB, 0)) return false;
        if (!filterPartMatches(filterA, filterB, 1)) return false;
        if (!filterPartMatches(filterA, filterB, 2)) return false;
        if (!filterPartMatches(filterA, filterB, 3)) return false;
        if (!filterPartMatches(filterA, filterB, 4)) return false;
        return true;
    }

    // Check whether two filter parts match on type (0 action, 1 category, 2 scheme, 3 authority host, 4 path).
    private boolean filterPartMatches(IntentFilter filterA, IntentFilter filterB, int type) {
        int sizeA, sizeB;

        if (type == 0) {
            sizeA = filterA.countActions();
            sizeB = filterB.countActions();
        } else if (type == 1) {
            sizeA = filterA.countCategories();
            sizeB = filterB.countCategories();
        } else if (type == 2) {
            sizeA = filterA.countDataSchemes();
            sizeB = filterB.countDataSchemes();
        } else if (type == 3) {
            sizeA = filterA.countDataAuthorities();
            sizeB = filterB.countDataAuthorities();
        } else if (type == 4) {
            sizeA = filterA.countDataPaths();
            sizeB = filterB.countDataPaths();
        } else {
            sizeA = 0;
            sizeB = 0;
        }

        if (sizeA != sizeB) return false;

        for (int i = 0; i < sizeA; i++) {
            boolean exists = false;
            for (int j = 0; j < sizeB; j++) {
                String strA = null;
                String strB = null;
                if (type == 0) {
                    strA = filterA.getAction(i);
                    strB = filterB.getAction(j);
                } else if (type == 1) {
                    strA = filterA.getCategory(i);
                    strB = filterB.getCategory(j);
                } else if (type == 2) {
                    strA = filterA.getDataScheme(i);
                    strB = filterB.getDataScheme(j);
                } else if (type == 3) {
                    strA = filterA.getDataAuthority(i).getHost();
                    strB = filterB.getDataAuthority(j).getHost();
                } else if (type == 4) {
                    strA = filterA.getDataPath(i).getPath();
                    strB = filterB.getDataPath(j).getPath();
                }
                if (strA.equals(strB)) {
                    exists = true;
                }
            }
            if (!exists) return false;
        }
        return true;
    }

    /**
     * Each error is followed by a separator. With no errors, a fallback text replaces the body so
     * the log line is never empty.
     */
    private void reportErrors() {
        StringBuilder sb = new StringBuilder();
        for (String str : errors) {
            sb.append(str + HexDecryptUtils.decrypt(new byte[]{}, 61));
        }
        if (TextUtils.isEmpty(sb.toString())) {
            sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 182));
        }
        String result = HexDecryptUtils.decrypt(new byte[]{}, 223) + sb.toString()
                + HexDecryptUtils.decrypt(new byte[]{}, 145);
        LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 26), result);
        // Throwing here, from inside doTask's finally block, is how a failed check reaches the
        // caller; the message repeats the same joined text that was logged.
        if (!errors.isEmpty()) {
            throw new IllegalArgumentException(Base64DecryptUtils.decrypt(new byte[]{}, 210) + sb.toString()
                    + Base64DecryptUtils.decrypt(new byte[]{}, 11));
        }
    }

}
