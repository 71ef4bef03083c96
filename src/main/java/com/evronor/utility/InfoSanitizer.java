package com.evronor.utility;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.evronor.entity.GameRoleInfo;
import com.evronor.entity.OrderInfo;

import java.math.BigDecimal;

/**
 * Normaliza la información de pedidos y de roles, sustituyendo los valores
 * nulos, vacíos o inválidos por valores predeterminados.
 */
public final class InfoSanitizer {

    private static final String TAG = "BaseLib.PUs";

    // ─── OrderInfo ────────────────────────────────────────────────────────────

    public static void checkOrderInfo(OrderInfo orderInfo) {
        // A null order is only logged and returned as is; nothing is thrown, so callers must not
        // assume the fields below were set.
        if (orderInfo == null) {
            Log.e(TAG, "=>checkOrderInfo, roleInfo null error");
            return;
        }

        // Resolver el ID de producto desde configuración (mapeo código CP → código canal)
        String cpGoodsId = orderInfo.getGoodsID().trim();
        // The config lookup key is the Base64 (no line breaks) of the trimmed goods ID bytes. The
        // stored value is Base64 too and is decoded back before use. A null goods ID throws
        // NullPointerException on the trim above.
        String encodedId = Base64.encodeToString(cpGoodsId.getBytes(), Base64.NO_WRAP);
        String mappedIdEncoded = AppConfig.getInstance().getConfigValue(encodedId);
        String mappedId = new String(Base64.decode(mappedIdEncoded, Base64.NO_WRAP));
        // An empty or "0" mapping means there is no channel ID, so the trimmed caller ID is kept.
        // Even then, the stored ID loses its surrounding spaces.
        if (TextUtils.isEmpty(mappedId) || "0".equalsIgnoreCase(mappedId)) {
            mappedId = cpGoodsId;
        }
        orderInfo.setGoodsID(mappedId);

        // Descripción del producto: usar la proporcionada o caer al nombre
        String desc = orderInfo.getGoodsDesc();
        // Count 1 gives just the name, and any other count is prefixed to it: count 10 and name
        // "Gems" give "10Gems".
        String fallbackDesc = (orderInfo.getCount() == 1 ? "" : orderInfo.getCount()) + orderInfo.getGoodsName();
        // The literal text "null", in any letter case, counts as missing, the same as null or
        // empty.
        if (desc == null || desc.equalsIgnoreCase("null") || TextUtils.isEmpty(desc)) {
            desc = fallbackDesc;
        }
        orderInfo.setGoodsDesc(desc);

        // Precio unitario = monto total / cantidad, con un mínimo de 1
        double amount = orderInfo.getAmount();
        int    count  = orderInfo.getCount();
        double price  = DEFAULT_PRICE;
        // A zero or negative amount or count leaves the default price of 1.0.
        if (!(amount <= 0) && count > 0) {
            // The double quotient is rounded half up to two decimals: 10.0 / 3 gives 3.33, and
            // 20.0 / 3 gives 6.67.
            price = new BigDecimal(amount / count)
                    .setScale(2, BigDecimal.ROUND_HALF_UP)
                    .doubleValue();
            // Prices under 1 are raised to the default, so 1.5 / 2 = 0.75 becomes 1.0. The stored
            // price is never below 1.0.
            if (price < 1) price = DEFAULT_PRICE;
        }
        orderInfo.setPrice(price);
    }

    /** Predeterminado del nombre del servidor. */
    private static final String DEFAULT_SERVER_NAME = "undefine";

    // ─── GameRoleInfo ─────────────────────────────────────────────────────────

    public static void checkRoleInfo(GameRoleInfo roleInfo) {
        // As with orders, a null role is only logged; nothing is thrown.
        if (roleInfo == null) {
            Log.e(TAG, "=>checkRoleInfo, roleInfo null error");
            return;
        }

        // serverID: valor por defecto 9999 si no es válido o no es > 0
        roleInfo.setServerID(normalizeServerId(roleInfo.getServerID()));

        // Campos de texto: valor por defecto "undefine" si son null/vacíos
        String serverName = roleInfo.getServerName();
        roleInfo.setServerName(serverName == null || serverName.equalsIgnoreCase("null")
                || TextUtils.isEmpty(serverName) ? DEFAULT_SERVER_NAME : serverName);

        String gameRoleName = roleInfo.getGameRoleName();
        roleInfo.setGameRoleName(gameRoleName == null || gameRoleName.equalsIgnoreCase("null")
                || TextUtils.isEmpty(gameRoleName) ? DEFAULT_TEXT : gameRoleName);

        // roleID: valor por defecto "1"
        String gameRoleID = roleInfo.getGameRoleID();
        // An absent role ID becomes "1", not "0" like the numeric fields below.
        roleInfo.setGameRoleID(gameRoleID == null || gameRoleID.equalsIgnoreCase("null")
                || TextUtils.isEmpty(gameRoleID) ? DEFAULT_ROLE_ID : gameRoleID);

        // Balance: valor por defecto "0" si <= 0 o inválido
        roleInfo.setGameBalance(normalizeRoleBalance(roleInfo.getGameBalance()));

        // vipLevel: valor por defecto "0" si es null/vacío
        String vipLevel = roleInfo.getVipLevel();
        roleInfo.setVipLevel(vipLevel == null || vipLevel.equalsIgnoreCase("null")
                || TextUtils.isEmpty(vipLevel) ? DEFAULT_VIP_LEVEL : vipLevel);

        // userLevel: valor por defecto "0" si es null/vacío
        String userLevel = roleInfo.getGameRoleLevel();
        roleInfo.setGameUserLevel(userLevel == null || userLevel.equalsIgnoreCase("null")
                || TextUtils.isEmpty(userLevel) ? DEFAULT_ROLE_LEVEL : userLevel);
    }

    // ─── Utilidades compartidas ─────────────────────────────────────────────

    /** Intenta resolver el ID de producto del juego a través de la configuración. */
    private static String resolveGoodsId(String cpGoodsId) {
        // This applies the same mapping rule as checkOrderInfo: an empty or "0" result falls back
        // to the trimmed input. The input must not be null.
        String trimmed = cpGoodsId.trim();
        String encoded = Base64.encodeToString(trimmed.getBytes(), Base64.NO_WRAP);
        String encodedResult = AppConfig.getInstance().getConfigValue(encoded);
        String result = new String(Base64.decode(encodedResult, Base64.NO_WRAP));
        if (TextUtils.isEmpty(result) || "0".equalsIgnoreCase(result)) {
            return trimmed;
        }
        return result;
    }

    /** Construye la cadena de descripción del producto, usando el nombre del producto como respaldo. */
    private static String buildGoodsDesc(OrderInfo orderInfo) {
        String desc = orderInfo.getGoodsDesc();
        String fallback = (orderInfo.getCount() == 1 ? "" : orderInfo.getCount()) + orderInfo.getGoodsName();
        if (desc == null || desc.equalsIgnoreCase("null") || TextUtils.isEmpty(desc)) {
            return fallback;
        }
        return desc;
    }

    /** Predeterminado del precio unitario. */
    private static final double DEFAULT_PRICE = 1.0;

    /**
     * Calcula el precio unitario a partir del monto total y la cantidad.
     * Si el monto o la cantidad son inválidos, se usa el precio por defecto.
     */
    private static double computePrice(double amount, int count) {
        double price = DEFAULT_PRICE;
        if (!(amount <= 0) && count > 0) {
            // This follows the same rule as checkOrderInfo: 7.0 / 2 gives 3.5, and 0.5 / 1 is
            // raised to 1.0.
            price = new BigDecimal(amount / count)
                    .setScale(2, BigDecimal.ROUND_HALF_UP)
                    .doubleValue();
            if (price < 1) {
                price = 1.0;
            }
        }
        return price;
    }

    /** Predeterminado del serverID. */
    private static final String DEFAULT_SERVER_ID = "9999";

    /**
     * Normaliza el serverID: si es null, "null", vacío, no numérico o <= 0, usa el predeterminado.
     */
    private static String normalizeServerId(String serverId) {
        // Any parse failure, including out-of-int-range or space-padded text like " 12", leaves 0,
        // which is treated as invalid below. So "abc", "-3" and "0" all become "9999".
        int intVal = 0;
        try {
            intVal = Integer.parseInt(serverId);
        } catch (Exception ignored) {
        }
        if (serverId == null || serverId.equalsIgnoreCase("null")
                || TextUtils.isEmpty(serverId) || intVal <= 0) {
            return DEFAULT_SERVER_ID;
        }
        // The original text is returned, not the parsed int, so "007" stays "007".
        return serverId;
    }

    /** Predeterminado para campos de texto del rol. */
    private static final String DEFAULT_TEXT = "undefine";

    /**
     * Normaliza un campo de texto: si es null, "null" o vacío, usa el predeterminado.
     */
    private static String normalizeServerName(String value) {
        // The same null, "null" or empty rule applies; any other text, even blank spaces, passes
        // through unchanged.
        if (value == null || value.equalsIgnoreCase("null")
                || TextUtils.isEmpty(value)) {
            return DEFAULT_TEXT;
        }
        return value;
    }

    private static String normalizeRoleName(String value) {
        if (value == null || value.equalsIgnoreCase("null")
                || TextUtils.isEmpty(value)) {
            return DEFAULT_TEXT;
        }
        return value;
    }

    /** Predeterminado del ID de rol. */
    private static final String DEFAULT_ROLE_ID = "1";

    /**
     * Same rule, with "1" as the fallback.
     */
    private static String normalizeRoleId(String value) {
        if (value == null || value.equalsIgnoreCase("null")
                || TextUtils.isEmpty(value)) {
            return DEFAULT_ROLE_ID;
        }
        return value;
    }

    /** Predeterminado del balance del rol. */
    private static final String DEFAULT_BALANCE = "0";

    /**
     * Normaliza el balance: si es no numérico, null, "null", vacío o <= 0, usa el predeterminado.
     */
    private static String normalizeRoleBalance(String value) {
        // parseInt accepts only whole ints, so "12.5" or "1e3" becomes "0", the same as zero or
        // negative.
        int intVal = 0;
        try {
            intVal = Integer.parseInt(value);
        } catch (Exception ignored) {
        }
        if (value == null || value.equalsIgnoreCase("null")
                || TextUtils.isEmpty(value) || intVal <= 0) {
            return DEFAULT_BALANCE;
        }
        // Valid balances are returned as the caller's text, not re-formatted.
        return value;
    }

    /** Predeterminado del VIP level. */
    private static final String DEFAULT_VIP_LEVEL = "0";

    /**
     * The level text is not checked for being numeric; any non-empty value is kept.
     */
    private static String normalizeVipLevel(String value) {
        if (value == null || value.equalsIgnoreCase("null")
                || TextUtils.isEmpty(value)) {
            return DEFAULT_VIP_LEVEL;
        }
        return value;
    }

    /** Predeterminado del nivel de usuario. */
    private static final String DEFAULT_ROLE_LEVEL = "0";

    private static String normalizeRoleLevel(String value) {
        if (value == null || value.equalsIgnoreCase("null")
                || TextUtils.isEmpty(value)) {
            return DEFAULT_ROLE_LEVEL;
        }
        return value;
    }

    // ─── Cadena de código ─────────────────────────────────────────────────────

    /**
     * Construye la cadena de código en tiempo de ejecución a partir de fragmentos
     * de literales y números.
     */
    public static String buildCodeString() {
        // The value is assembled at every call. Changing any literal, any substring index, or the
        // order of the final concatenation changes the result. Each index must stay within its
        // literal, or StringIndexOutOfBoundsException is thrown.
        int a = Integer.parseInt("10") - Integer.parseInt("1");
        String word = "undefine";
        String b = word.substring(2, 3);
        String c = String.valueOf(Integer.parseInt("1") * 3);
        String d = String.valueOf(Integer.parseInt("1") * 2);
        String e = word.substring(7, 8);
        String f = String.valueOf(Integer.parseInt("1") * 18);
        String g = word.substring(7, 8);
        String h = "BaseLib".substring(1, 2);
        String i = String.valueOf(Integer.parseInt("1") * 78);
        String j = "device_id".substring(4, 5);
        String k = word.substring(4, 5);
        String l = String.valueOf(Integer.parseInt("1") * 2);
        String m = word.substring(7, 8);
        String n = String.valueOf(Integer.parseInt("1") * 5);
        // a is an int, but b is a String, so the whole expression is string concatenation, not
        // arithmetic.
        return a + b + c + d + e + f + g + h + i + j + k + l + m + n;
    }

    /** Resuelve el código de producto desde la configuración. */
    public static String resolveProductCode(String cpProductCode) {
        // The configured product code wins only when it is non-empty and the channel type is
        // non-zero. Otherwise the caller's code is returned unchanged.
        if (!TextUtils.isEmpty(AppConfig.getInstance().getProductCode())
                && AppConfig.getInstance().getChannelType() != 0) {
            return AppConfig.getInstance().getProductCode();
        }
        return cpProductCode;
    }

    /** Resuelve la clave de producto desde la configuración. */
    public static String resolveProductKey(String cpProductKey) {
        // Same rule as resolveProductCode, applied to the product key.
        if (!TextUtils.isEmpty(AppConfig.getInstance().getProductKey())
                && AppConfig.getInstance().getChannelType() != 0) {
            return AppConfig.getInstance().getProductKey();
        }
        return cpProductKey;
    }
}
