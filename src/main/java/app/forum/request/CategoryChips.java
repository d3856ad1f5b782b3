/*
 * Builds a chip-based category picker from a category tree stored as a Base64-encoded JSON raw
 * resource, and turns the chosen categories into a slash-separated slug path. One ChipGroup offers
 * choices and the other holds the selected chips, whose tags are Section objects. The instance
 * registers itself as a lifecycle observer: onCreate binds the views, and onStart fills the choice
 * row either with the first eight parsed sections or with the children of the last selected chip.
 * parseCategories builds an id-keyed section map, linkChildren resolves each section's child ids
 * into Section objects, and toSlug maps ids to slugs, with buildPath joining those slugs.
 * slugCache and pathOverrides are static, so every instance shares them.
 */
package app.forum.request;

import android.util.Base64;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.work.impl.u36e9_2;

import app.comments.ui.CopyLongClickListener;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.navigation.LayoutChangeListener;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.Primitives;
import com.google.gson.internal.bind.JsonTreeReader;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;
import com.talrobex.isolated.R;

import hu.norrevo.hos.data.api.ph.PHApplication;

import java.util.Objects;

import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.settings.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

import resources.RawResourceReader;

import okio.Buffer;
import okio.BufferedSource;
import okio.Okio;
import okio.Source;


import views.ViewUtils;

public final class CategoryChips implements DefaultLifecycleObserver {
    /**
     * Process-wide map from category id to the raw title read in toSlug's fallback branch, before
     * any lowercasing or rewriting. Entries are only added, so the resource is decoded and parsed
     * at most once per uncached id.
     */
    public static final HashMap slugCache = new HashMap();
    /**
     * Optional map consulted by buildPath before any slug building. A key is either a dotted id
     * chain or a single id, and the value is a path. When it is null, buildPath always derives the
     * path from slugs.
     */
    public static Map pathOverrides;
    /**
     * Activity whose lifecycle drives this observer. onCreate looks up views in it, and showChips
     * uses it as the inflater context.
     */
    public final FragmentActivity host;
    /**
     * All view fields below stay null until onCreate binds them, so no method that touches them
     * may run before that.
     */
    public TextView infoView;
    public ChipGroup availableGroup;
    public ChipGroup selectedGroup;
    public TextView debugView;
    /**
     * Set in onCreate to the selected group's parent, so the layout must nest that ChipGroup
     * directly inside a HorizontalScrollView.
     */
    public HorizontalScrollView scrollView;

    /**
     * Registering here means the lifecycle delivers ON_CREATE and ON_START to this object. If the
     * activity is already further along, the lifecycle replays those events up to its current
     * state.
     */
    public CategoryChips(FragmentActivity activity) {
        this.host = activity;
        activity.getLifecycle().addObserver(this);
    }

    /**
     * Expects an object whose "list" member maps ids to section objects. Returns the sections
     * keyed by id in the order json.keys() yields them, which onStart relies on when it takes the
     * first eight. Returns null on any JSONException.
     */
    public static LinkedHashMap parseCategories(String categories) {
        LinkedHashMap map = new LinkedHashMap();
        try {
            // getJSONObject throws JSONException when "list" is missing or is not an object, and
            // the catch below then makes the result null.
            JSONObject json = new JSONObject(categories).getJSONObject("list");
            Iterator keys = json.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                // Values that are not objects are left out of the map, so ids and sections stay
                // one to one.
                if (json.get(key) instanceof JSONObject) {
                    JSONObject sub = json.getJSONObject(key);
                    // Gson binds the sub-object's fields onto a Section, using a fresh Gson for
                    // each entry.
                    Section section = (Section) new Gson().fromJson(sub.toString(), Section.class);
                    // The map key replaces whatever url Gson read. buildPath later treats url as
                    // the id it passes to toSlug and to pathOverrides.
                    section.url = key;
                    // get throws JSONException when a section has no "tree_pointer" key, which
                    // aborts the whole parse with null. Only the keys of that object are kept, as
                    // child ids, and their values are ignored. For example,
                    // {"3":{"tree_pointer":{"4":1,"5":1}}} appends "4" and "5" to items of section
                    // "3", so items must already be non-null after binding.
                    if (sub.get("tree_pointer") instanceof JSONObject) {
                        Iterator keys2 = sub.getJSONObject("tree_pointer").keys();
                        while (keys2.hasNext()) {
                            String subKey = (String) keys2.next();
                            section.items.add(subKey);
                        }
                    }
                    map.put(key, section);
                } else {
                    Logger2.getInstance().getClass();
                }
            }
            return map;
        } catch (JSONException e) {
            Logger2.getInstance().getClass();
            Logger2.logThrowable(e);
            return null;
        }
    }

    // Maps a category id to its URL slug; ids missing from the table are looked up in the bundled list and cached.
    public static String toSlug(String categoryId) {
        // Stays null until normalization below produces a string.
        String result = null;
        // Starting value that survives only for ids whose case assigns nothing. For example, "30"
        // and "51" break at once and return socket_939_940 after normalization.
        String slug = "socket_939_940";
        // Switching on a String throws NullPointerException for a null id. Fixed-table slugs are
        // already lowercase ASCII, so the rewriting chain below leaves them as they are, for
        // example "cd-rw" stays "cd-rw".
        switch (categoryId) {
            case "3":
                slug = "mobil";
                break;
            case "4":
                slug = "hazimozi_hifi";
                break;
            case "5":
                slug = "foto_video";
                break;
            case "6":
                slug = "szoftver_jatek";
                break;
            case "8":
                slug = "boltok_szervizek";
                break;
            case "13":
                slug = "haz_tapegyseg";
                break;
            // Stacked labels fall through to one slug, so "27" and "48" both give socket_775. The
            // same holds for the other label pairs below.
            case "27":
            case "48":
                slug = "socket_775";
                break;
            case "30":
            case "51":
                break;
            case "31":
                slug = "egyeb_alaplap";
                break;
            case "33":
                slug = "mini_pc_barebone_pc";
                break;
            case "41":
                slug = "hordozhato_mp3_mp4_lejatszo";
                break;
            case "53":
                slug = "cd-rw";
                break;
            case "54":
                slug = "dvd-rw";
                break;
            case "57":
                slug = "irhato_cd_dvd_bd";
                break;
            case "60":
                slug = "kellekek";
                break;
            case "63":
                slug = "jatekvezerlo";
                break;
            case "65":
                slug = "agp";
                break;
            case "77":
                slug = "szunetmentes";
                break;
            case "79":
                slug = "notebook_hdd_2_5";
                break;
            case "80":
                slug = "asztali_hdd_3_5";
                break;
            case "81":
                slug = "hdd_ssd_keret";
                break;
            case "83":
                slug = "egyeb_adathordozo";
                break;
            case "84":
                slug = "vezerlokartya_raid_scsi";
                break;
            case "104":
                slug = "tartozekok_alkatreszek";
                break;
            case "109":
                slug = "toltok";
                break;
            case "181":
                slug = "cserelheto_objektives_slr_gepek";
                break;
            case "184":
                slug = "operacios_rendszerek_szoftverek";
                break;
            case "194":
                slug = "dvd_bd_lejatszok";
                break;
            case "204":
                slug = "hangfalak_parok";
                break;
            case "205":
                slug = "hangfalszettek";
                break;
            case "207":
                slug = "asztali_dvd-felvevok_hdd_nelkuli";
                break;
            case "208":
                slug = "asztali_dvd-felvevok_hdd-sek";
                break;
            case "211":
                slug = "haztartasi_gep_szerszam";
                break;
            case "212":
                slug = "barmi_egyeb_tilos_az_ecigi";
                break;
            case "213":
            case "214":
                slug = "socket_am2";
                break;
            case "230":
            case "233":
                slug = "amd_ati";
                break;
            case "234":
                slug = "nvidia";
                break;
            case "235":
                slug = "pci";
                break;
            case "236":
                slug = "fejhallgato";
                break;
            case "238":
                slug = "netbook";
                break;
            case "239":
                slug = "psp_vita";
                break;
            case "240":
                slug = "gameboy_ds_3ds";
                break;
            case "247":
                slug = "auto_alkatresz";
                break;
            case "265":
                slug = "kabel_csatlakozo_atalakito_hub";
                break;
            case "267":
                slug = "canon_ef_efs_efm";
                break;
            case "270":
                slug = "4_3";
                break;
            case "275":
            case "276":
                slug = "socket_am3";
                break;
            case "282":
                slug = "szerver_hdd_ssd";
                break;
            case "289":
                slug = "integralt_processzoros";
                break;
            case "291":
                slug = "asztali";
                break;
            case "292":
                slug = "mini";
                break;
            case "293":
                slug = "szerver";
                break;
            case "294":
                slug = "500w_alatt";
                break;
            case "295":
                slug = "501w-700w";
                break;
            case "296":
                slug = "701w_felett";
                break;
            case "297":
                slug = "20_nal_kisebb";
                break;
            case "305":
                slug = "modding";
                break;
            case "307":
                slug = "iphone_2g_3g_4_5_6";
                break;
            case "319":
                slug = "micro_4_3";
                break;
            case "331":
                slug = "konzol_es_tartozekok";
                break;
            case "363":
                slug = "kulso_hdd_ssd_kerettel";
                break;
            case "366":
            case "367":
                slug = "socket_fm2";
                break;
            case "371":
                slug = "ekonyv_olvaso";
                break;
            case "376":
                slug = "egyeb_tartozek_alkatresz";
                break;
            case "377":
                slug = "taska_tok";
                break;
            case "378":
                slug = "akkumulator";
                break;
            case "379":
                slug = "tolto";
                break;
            case "380":
                slug = "dokkolo";
                break;
            case "382":
                slug = "2_5_4gb-256gb";
                break;
            case "383":
                slug = "2_5_257gb-959gb";
                break;
            case "384":
                slug = "320gb-ig";
                break;
            case "385":
                slug = "321gb-749gb";
                break;
            case "386":
                slug = "750gb-tol";
                break;
            case "388":
                slug = "499gb-ig";
                break;
            case "389":
                slug = "500gb-999gb";
                break;
            case "390":
                slug = "1tb-2_5tb";
                break;
            case "393":
                slug = "bontott_notebook";
                break;
            case "394":
                slug = "router_switch_repeater";
                break;
            case "398":
                slug = "belso_wifi_kartyak";
                break;
            case "399":
                slug = "usb_wifi_lan_kartyak";
                break;
            case "400":
                slug = "egyeb_kellekek_eszkozok";
                break;
            case "413":
                slug = "merevelemezes_dv_vhs_dvd";
                break;
            case "423":
                slug = "cf_memorystick_egyeb";
                break;
            case "425":
                slug = "kartyaolvaso";
                break;
            case "452":
                slug = "egyeb_mobiltelefonok";
                break;
            case "470":
                slug = "galaxy_s";
                break;
            case "472":
                slug = "galaxy_note";
                break;
            case "488":
                slug = "motor_alkatresz";
                break;
            case "499":
                slug = "konzol_es_tartozekok__tilos_az_account_es_a_masolt_jatek";
                break;
            case "505":
                slug = "lenovo_keszulekek";
                break;
            case "527":
                slug = "2_5_ssd_960gb-tol";
                break;
            case "528":
                slug = "27-31";
                break;
            case "537":
                slug = "lga_1151";
                break;
            case "545":
            case "972":
                slug = "iphone_se";
                break;
            case "568":
                slug = "8-9_9";
                break;
            case "604":
                slug = "msata_micro_sata_ide_es_egyeb_ssd";
                break;
            case "615":
                slug = "lga_1151_v2";
                break;
            case "616":
                slug = "hi-fi_fejhallgatok";
                break;
            case "618":
                slug = "iphone_11";
                break;
            case "637":
                slug = "integralt_notebook_szerver_retro_alaplap";
                break;
            case "638":
                slug = "retro_alaplap";
                break;
            case "662":
                slug = "professzionalis_videokartyak_quadro_firegl";
                break;
            case "664":
                slug = "31_5-24";
                break;
            case "668":
                slug = "3tb-6tb";
                break;
            case "678":
                slug = "billentyuzet_eger_pad";
                break;
            case "687":
                slug = "mac_pro";
                break;
            case "688":
                slug = "mini_pc_htpc";
                break;
            case "689":
                slug = "kartyameretu_pc_raspberry_stb";
                break;
            case "695":
            case "698":
                slug = "amd_ati_videokartya";
                break;
            case "704":
                slug = "okoskarkoto_aktivitasmero";
                break;
            case "709":
                slug = "google_nexus";
                break;
            case "713":
                slug = "hagyomanyos_nyomogombos_telefon";
                break;
            case "718":
                slug = "galaxy_a_szeria";
                break;
            case "719":
                slug = "galaxy_j_szeria";
                break;
            case "724":
                slug = "mi_mix_max";
                break;
            case "733":
                slug = "series_1_2";
                break;
            case "744":
                slug = "galaxy_z_fold_flip";
                break;
            case "745":
                slug = "xcover_es_egyeb_keszulek";
                break;
            case "747":
                slug = "fenykepezogep";
                break;
            case "752":
                slug = "p";
                break;
            case "753":
                slug = "y";
                break;
            case "754":
                slug = "mate";
                break;
            case "758":
                slug = "komponens_szett_erosito_hangfalak";
                break;
            case "760":
                slug = "mini_hifi_torony";
                break;
            case "765":
                slug = "bluetooth_hangszoro";
                break;
            case "780":
                slug = "cd_lejatszo_deck_radio_video_magno";
                break;
            case "791":
                slug = "lga_1200";
                break;
            case "797":
                slug = "m2_ssd_4gb-256gb";
                break;
            case "798":
                slug = "m2_ssd_257gb-959gb";
                break;
            case "799":
                slug = "m2_ssd_960gb-tol";
                break;
            case "809":
                slug = "se";
                break;
            case "810":
                slug = "elektromos_kerekpar_roller";
                break;
            case "832":
                slug = "40-55";
                break;
            case "852":
                slug = "vezetekes_halozati_kartyak_lan_kartya";
                break;
            case "854":
                slug = "geforce_30xx";
                break;
            case "855":
                slug = "geforce_16xx";
                break;
            case "856":
                slug = "geforce_20xx";
                break;
            case "857":
                slug = "geforce_10xx";
                break;
            case "858":
                slug = "geforce_9xx";
                break;
            case "860":
                slug = "geforce_6xx_5xx_4xx_3xx_2xx";
                break;
            case "861":
                slug = "geforce_7xx";
                break;
            case "863":
                slug = "rx_6000";
                break;
            case "864":
                slug = "rx_vega_vii";
                break;
            case "865":
                slug = "rx_5000";
                break;
            case "866":
                slug = "rx_500";
                break;
            case "867":
                slug = "rx_400";
                break;
            case "868":
                slug = "300_r5_r7_r9";
                break;
            case "869":
                slug = "200_r5_r7_r9";
                break;
            case "877":
                slug = "iphone_se_2_2020";
                break;
            case "882":
                slug = "2_0";
                break;
            case "883":
                slug = "2_1";
                break;
            case "884":
                slug = "surround_5_1_7_1_stb";
                break;
            case "887":
                slug = "lga_1700";
                break;
            case "891":
                slug = "rig";
                break;
            case "893":
                slug = "tap";
                break;
            case "910":
                slug = "iphone_se_3_2022";
                break;
            case "911":
                slug = "8tb_es_nagyobb";
                break;
            case "922":
                slug = "steam_deck";
                break;
            case "928":
                slug = "se_2_2022";
                break;
            case "930":
                slug = "geforce_40xx";
                break;
            case "934":
                slug = "rx_7000";
                break;
            case "940":
            case "941":
                slug = "intel_arc";
                break;
            case "943":
                slug = "1000w_felett";
                break;
            case "947":
                slug = "1xxx_2xxx";
                break;
            case "948":
                slug = "3xxx_4xxx";
                break;
            case "949":
                slug = "5xxx";
                break;
            case "966":
                slug = "iphone_x_sorozat";
                break;
            case "967":
                slug = "iphone_11_2";
                break;
            case "968":
                slug = "iphone_12_2";
                break;
            case "969":
                slug = "iphone_13_2";
                break;
            case "970":
                slug = "iphone_14_2";
                break;
            case "971":
                slug = "iphone_15_2";
                break;
            case "976":
                slug = "35_felett";
                break;
            default: {
                // Ids outside the table come here. A cached title skips the resource read, but it
                // still passes through the lowercasing and rewriting below on every call.
                HashMap cache = slugCache;
                if (cache.containsKey(categoryId)) {
                    slug = (String) cache.get(categoryId);
                    break;
                }
                // On a cache miss the whole raw resource is read, Base64-decoded with default
                // flags, turned into UTF-8 text and parsed again for this single id. No parsed
                // tree is kept between calls.
                String txt = RawResourceReader.readAsString(PHApplication.instance.getResources().openRawResource(R.raw.hw_cats));
                String decoded;
                try {
                    decoded = readUtf8(Base64.decode(txt, 0));
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
                StringReader reader = new StringReader(decoded);
                JsonElement element;
                // Parses strictly as one document. Anything after the first value raises
                // JsonSyntaxException, and read failures become JsonIOException, so a damaged
                // resource ends this call with an unchecked exception.
                try {
                    JsonReader jsonReader = new JsonReader(reader);
                    element = JsonParser.parseReader(jsonReader);
                    if (!(element instanceof JsonNull) && jsonReader.peek() != JsonToken.END_DOCUMENT) {
                        throw new JsonSyntaxException("Did not consume the entire document.");
                    }
                } catch (MalformedJsonException e) {
                    throw new JsonSyntaxException(e);
                } catch (IOException e) {
                    throw new JsonIOException(e);
                } catch (NumberFormatException e) {
                    throw new JsonSyntaxException(e);
                }
                // The root must be an object with a "list" object, matching the layout
                // parseCategories reads.
                JsonObject list = (JsonObject) element.getAsJsonObject().get("list");
                Gson gson = new Gson();
                JsonElement entry = list.get(categoryId);
                TypeToken token = TypeToken.get(Section.class);
                Object parsed;
                if (entry == null) {
                    parsed = null;
                } else {
                    // JsonTreeReader lets Gson bind the already-parsed subtree straight into a
                    // Section without turning it back into text.
                    JsonTreeReader treeReader = new JsonTreeReader(entry);
                    parsed = gson.fromJson(treeReader, token);
                }
                // Primitives.wrap returns a non-primitive class unchanged, so this amounts to a
                // cast of the bound object to Section.
                Section section = (Section) Primitives.wrap(Section.class).cast(parsed);
                // The raw title is what gets cached, not the finished slug, which is why the
                // normalization below runs for cached ids too.
                cache.put(categoryId, section.title);
                slug = section.title;
                break;
            }
        }
        // The no-argument toLowerCase uses the device's default locale, so letters with
        // locale-specific case rules can lowercase differently across devices.
        String lower = slug.toLowerCase();
        if (lower == null) {
            throw new RuntimeException("Null: ".concat(categoryId));
        }
        // NFKD splits accented letters into a base letter plus combining marks, and removing every
        // \p{M} mark then keeps only the base. For example, "hűtés" becomes "hutes".
        String normalized = Normalizer.normalize(lower, Normalizer.Form.NFKD);
        if (normalized != null) {
            result = normalized.replaceAll("\\p{M}", "");
        }
        Objects.requireNonNull(result);
        // The order of these rewrites matters. The "lga nnnn (…)" trim must run while spaces still
        // exist, and ", " must become "_" before the general comma and space rule. Trace "LGA 1700
        // (X)": lowercase gives "lga 1700 (x)", the trim gives "lga 1700", and the space rule
        // gives "lga_1700". Trace "2.5 ssd 500 gb+": the space rule gives "2.5_ssd_500_gb+", the
        // digit rule gives "500gb", the 2.5 rule gives "2_5_", and the plus rule gives
        // "2_5_ssd_500gb-tol".
        return result.replaceAll("^\\*\\s", "").replaceAll(",\\s", "_").replaceFirst("^(lga \\d{4})\\s\\(.+$", "$1")
                .replaceAll("[,\\s]", "_").replaceAll("(\\d)_gb", "$1gb").replaceAll("m\\.2_", "m2_")
                .replaceAll("&quot;_?", "_").replaceAll("\\((\\d_5)_\\)", "$1").replaceAll("2\\.5_", "2_5_")
                .replaceAll("gb\\+", "gb-tol").replaceAll("\"", "").replaceAll("\\((dvd|blu_ray|cd)\\)", "$1")
                .replaceFirst("blu_ray", "bluray").replaceFirst("(.+notebook)_\\(.+\\)", "$1");
    }

    /**
     * Walks the tree depth-first. For each node with an items list it builds a fresh children list
     * of the Sections looked up by id in all, replacing any earlier list. The tree must be
     * acyclic, because a cycle in items would recurse without end, and a section reachable by
     * several parents is linked again each time it is reached.
     */
    public static void linkChildren(List<Section> tree, LinkedHashMap all) {
        for (Section node : tree) {
            if (node.items != null) {
                node.children = new ArrayList();
                for (Object key : node.items) {
                    Section child = (Section) all.get(key);
                    node.children.add(child);
                }
                // Recursion happens only for non-empty child lists, so leaves end the descent.
                if (!node.children.isEmpty()) {
                    linkChildren(node.children, all);
                }
            }
        }
    }

    // Reads the bytes through a ByteSource and returns the result as UTF-8 text.
    public static String readUtf8(byte[] bytes) throws IOException {
        // The whole array is written into an in-memory okio Buffer, wrapped as a buffered source
        // and read to exhaustion as UTF-8. An empty array gives an empty string.
        Buffer input = new Buffer();
        input.write(bytes, 0, bytes.length);
        BufferedSource bufferSource = Okio.buffer((Source) input);
        Charset charset = StandardCharsets.UTF_8;
        return bufferSource.readString(charset);
    }

    /**
     * Clears the choice row first so chips from an earlier level never remain. The row is hidden
     * for a null or empty list, and a null list returns right after hiding.
     */
    public final void showChips(List<Section> nodes) {
        this.availableGroup.removeAllViews();
        ViewUtils.setVisible(this.availableGroup, nodes != null && !nodes.isEmpty());
        if (nodes == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this.host);
        for (Section n : nodes) {
            // Inflated with no parent, so the chip takes its layout parameters from addView below
            // rather than from the layout's root element.
            Chip chip = (Chip) inflater.inflate(R.layout.mychip, (ViewGroup) null);
            chip.setText(u36e9_2.㽨(n.title, 63));
            chip.setChipStrokeWidth(0.0f);
            // Each chip's listeners receive this picker and the chip's own Section. The click
            // handler also gets the inflater and the whole current list.
            chip.setOnLongClickListener(new ChipLongClickListener(0, this, n));
            chip.setOnClickListener(new ClickHandler(this, inflater, n, nodes, 0));
            this.availableGroup.addView(chip);
        }
    }

    /**
     * Returns "" when nothing is selected. Otherwise the result is either an override path or the
     * slugs of the selected ids in chip order, each followed by "/".
     */
    public final String buildPath() {
        if (this.selectedGroup.getChildCount() == 0) {
            return "";
        }
        String name = "";
        List<Section> selectedCategories = new ArrayList<>();
        // Every selected chip's tag must be a Section, because the cast fails otherwise.
        for (int i = 0; i < this.selectedGroup.getChildCount(); i++) {
            selectedCategories.add((Section) this.selectedGroup.getChildAt(i).getTag());
        }
        for (Section s : selectedCategories) {
            name = name + s.url + ".";
        }
        // Ids are joined with "." and the trailing dot is dropped. Selected "3", "4" and "5" give
        // "3.4.5".
        String name2 = name.replaceFirst("\\.$", "");
        Logger2.getInstance().getClass();
        Logger2.logWarning("createUrl2: " + name2, new Object[0]);
        String lastChildName = selectedCategories.get(selectedCategories.size() - 1).url;
        if (pathOverrides != null) {
            // The dotted-chain override is only tried for more than one selected chip, and a
            // single-id override for the last chip comes next. Appending "/" and then removing
            // "//" means an override "a/b" yields "a/b/", while "a/b/" becomes "a/b//" and then
            // "a/b".
            if (name2.contains(".") && pathOverrides.containsKey(name2)) {
                return (((String) pathOverrides.get(name2)) + "/").replaceAll("//", "");
            }
            if (pathOverrides.containsKey(lastChildName)) {
                return (((String) pathOverrides.get(lastChildName)) + "/").replaceAll("//", "");
            }
        }
        List<String> displayRoute = new ArrayList<>();
        // Every id except the last is slugged here, and the last is appended separately at the end
        // so the path ends with that category. Selected "3" then "452" give
        // "mobil/egyeb_mobiltelefonok/".
        for (int i2 = 0; i2 < selectedCategories.size() - 1; i2++) {
            displayRoute.add(selectedCategories.get(i2).url);
        }
        StringBuilder displayPath = new StringBuilder();
        for (int i3 = 0; i3 < displayRoute.size(); i3++) {
            displayPath.append(toSlug(displayRoute.get(i3))).append("/");
        }
        String fullCategoryPath = displayPath.append(toSlug(lastChildName)).append("/").toString();
        // Each replaceFirst moves at most one known prefix onto a different branch of the path.
        // Paths that match none of the patterns come back unchanged.
        String fullCategoryPath2 = fullCategoryPath.replaceFirst("(amd|intel)/retro_alaplap", "integralt_notebook_szerver_retro_alaplap/retro_alaplap").replaceFirst("(amd|intel)/retro_processzor", "notebook_szerver_retro_processzor/retro_processzor").replaceFirst("hardver/egyeb_hardverek/fejhallgato_fulhallgato", "hazimozi_hifi/fejhallgato_fulhallgato").replaceFirst("hardver/egyeb_hardverek/pc-s_multimedias_hangfal", "hazimozi_hifi/erositok_hangfalak/pc-s_multimedias_hangfal").replaceFirst("mobil/tartozekok_alkatreszek/fejhallgato_fulhallgato", "hazimozi_hifi/fejhallgato_fulhallgato").replaceFirst("mobil/tartozekok_alkatreszek/vr", "hardver/vr").replaceFirst("mobil/mobil/iphone/tartozekok_alkatreszek/apple_airpods", "hazimozi_hifi/fejhallgato_fulhallgato/fulhallgato/vezeteknelkuli/apple_airpods").replaceFirst("egyeb/auto_motor/auto/auto_hifi", "hazimozi_hifi/auto_hifi").replaceFirst("egyeb/szabadido_sport/filmek_zenek", "hazimozi_hifi/filmek_zenek");
        return fullCategoryPath2;
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
        FragmentActivity activity = this.host;
        this.selectedGroup = (ChipGroup) activity.findViewById(R.id.chipGroupSelected);
        this.availableGroup = (ChipGroup) activity.findViewById(R.id.chipGroupAvailable);
        this.infoView = (TextView) activity.findViewById(R.id.tvInfo);
        this.debugView = (TextView) activity.findViewById(R.id.tvDebug);
        this.scrollView = (HorizontalScrollView) this.selectedGroup.getParent();
        // The integer arguments are passed through as given, and the listeners receive this
        // picker.
        this.debugView.setOnLongClickListener(new CopyLongClickListener(this, 2));
        this.scrollView.addOnLayoutChangeListener(new LayoutChangeListener(this, 1));
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
        // The debug text is shown only when isBetaBuild is true and is hidden otherwise.
        ViewUtils.setVisible(this.debugView, PHApplication.isBetaBuild());
        Section selectedCategory = null;
        // With chips already selected, the choice row shows the children of the last selected
        // section, so returning to the activity keeps the user's place.
        if (this.selectedGroup.getChildCount() != 0) {
            ChipGroup chipGroup = this.selectedGroup;
            selectedCategory = (Section) chipGroup.getChildAt(chipGroup.getChildCount() - 1).getTag();
        }
        List<Section> categories = null;
        if (selectedCategory == null) {
            // With no selection, the resource is read, decoded and parsed again on every start.
            String txt = RawResourceReader.readAsString(PHApplication.instance.getApplicationContext().getResources().openRawResource(R.raw.hw_cats));
            LinkedHashMap all = null;
            try {
                all = parseCategories(readUtf8(Base64.decode(txt, 0)));
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            // Copying the values into a new list makes the sublist a view of that copy. The map
            // must hold at least eight sections, because subList throws otherwise, and its first
            // eight entries act as the top-level categories.
            categories = new ArrayList(all.values()).subList(0, 8);
            // Linking from the eight roots fills children for every section reachable from them,
            // which the selected-chip branch later reads.
            linkChildren(categories, all);
        } else if (selectedCategory != null) {
            // children is null for a section that was never linked or has no items, and showChips
            // then hides the row.
            categories = selectedCategory.children;
        }
        showChips(categories);
    }

    /**
     * The remaining lifecycle callbacks do nothing, and all setup happens in onCreate and onStart.
     */
    @Override
    public final void onResume(LifecycleOwner owner) {
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
    }
}
