/*
 * Maps a message key and a language code to a display string with § colour codes. Some strings
 * hold %s placeholders that callers fill with String.format. getMsg picks a table for each
 * language, and English is the base: the tr, fr and de tables fall back to it for any key they
 * don't define. English itself returns an empty string for unknown keys. So a key found in no
 * table yields "", and a new key needs only an English entry to show up in every language.
 */
package com.belritra;

public class LanguageManager {

    /**
     * The code is lowercased, so "TR" and "tr" both match, and any other code, known or not, gets
     * English; a null lang throws at toLowerCase.
     */
    public static String getMsg(String key, String lang) {
        switch (lang.toLowerCase()) {
            case "tr": return getTr(key);
            case "fr": return getFr(key);
            case "de": return getDe(key);
            default:   return getEn(key);
        }
    }

    /**
     * The base table that every other language falls back to; its placeholder order sets the
     * argument order callers must use in all languages.
     */
    private static String getEn(String key) {
        switch (key) {
            // The prefix ends with §r, which resets formatting, and is meant to be joined in front
            // of another message, as the compass-drop handler does.
            case "prefix": return "§6[SimplyManhunt] §r";
            case "no_perm": return "§cYou do not have permission.";
            case "no_runner": return "§cNo Runner has been selected yet!";
            case "no_runner_alive": return "§cNo alive Runner found!";
            case "compass_given": return "§aYour compass has been synchronized and given!";
            case "sabotage_disabled": return "§cSabotage market is disabled in this game!";
            case "only_hunters": return "§cOnly Hunters can use this market.";
            // The single %s takes the player's current point count.
            case "need_points": return "§cYou need at least 10 points! (Current: §b%s§c)";
            case "sabotage_broadcast": return "§c§lSABOTAJ! §e%s §fstruck lightning on the nearest Runner!";
            case "no_runner_dimension": return "§cNo alive Runner found in your dimension.";
            case "lang_changed": return "§aLanguage successfully changed to §bEnglish§a!";
            case "invalid_lang": return "§cInvalid language! Use: en, tr, fr, de";
            case "game_started_title": return "§c§lSTARTED!";
            case "game_started_sub": return "§eHunters are frozen for 30 seconds!";
            // These strings already include the prefix text, so GameListener sends dragon_protect
            // without joining the prefix in front of it.
            case "grace_ended": return "§6[SimplyManhunt] §c§lGRACE PERIOD ENDED! Hunters are released, run!";
            case "game_stopped": return "§c§lMANHUNT STOPPED!";
            case "dragon_protect": return "§6[SimplyManhunt] §cOnly Runners can damage the Ender Dragon!";
            case "compass_lock": return "§cYou cannot drop the tracking compass!";
            case "tracker_disabled": return "§cDiamond tracker purchase is disabled in this game!";
            case "tracker_buy_success": return "§a§lSUCCESS! §e5 Diamonds taken. You can see hunter distances for 3 minutes!";
            case "tracker_need_diamonds": return "§cYou need 5 Diamonds in your inventory to unlock the tracker for 3 minutes! Type §e/hunt §cto purchase.";
            // Filled with distance and seconds left: 37 and 120 give "Nearest Hunter Distance: 37
            // blocks (120 s left)", plus colour codes.
            case "tracker_actionbar": return "§fNearest Hunter Distance: §c%s blocks §7(%s s left)";
            case "match_over": return "§a§lMATCH OVER";
            case "match_winner": return "§eWinner: §f%s";
            case "summary_title": return "          §e§lMANHUNT MATCH SUMMARY          ";
            case "summary_result": return "§fResult: §a§l%s";
            // Takes minutes and then seconds, so GameListener's dak 12 and sn 5 read "12 min 5
            // sec".
            case "summary_duration": return "§fTotal Duration: §b%s min %s sec";
            case "summary_hunter_stats": return "§e--- Hunter Stats ---";
            // The arguments are name, deaths and points, in the same order as the call in the
            // match summary.
            case "summary_hunter_row": return "§b%s §7-> §fDeaths: §c%s §7| §fSabotage Points: §e%s";
            case "setup_error_title": return "§c§l[SETUP ERROR] Please configure the game first:";
            case "setup_error_runner": return "§7- §cAdd at least 1 Runner! (/mh runner)";
            case "setup_error_hunter": return "§7- §cAdd at least 1 Hunter! (/mh hunter)";
            case "setup_error_border": return "§7- §cSet the world border! (/mh border)";
            case "setup_error_chance": return "§7- §cSet the trade pearl chance! (/mh chance)";
            case "setup_error_toggle": return "§7- §cSpecify all toggles! (/mh toggle <option> true/false)";
            case "toggle_usage": return "§cUsage: /mh toggle [nether/sabotage/diamondtracker] [true/false]";
            case "runner_added": return "§a%s §eis now a Runner!";
            case "runner_removed": return "§c%s §fremoved from Runner list.";
            case "hunter_added": return "§c%s §eis now a Hunter!";
            case "hunter_removed": return "§c%s §fremoved from Hunter list.";
            // "%%" formats as a literal percent sign, so an argument of 5 produces "%5".
            case "chance_success": return "§aBarter pearl chance set to %%%s";
            // Takes two arguments, one for each side of the "x".
            case "border_success": return "§dWorld border updated to §b%sx%s";
            case "invalid_number": return "§cInvalid number format.";
            case "player_not_found": return "§cPlayer not found or offline.";
            // Unknown keys give an empty string instead of null, so callers that join or format
            // the result always get a string.
            default: return "";
        }
    }

    /**
     * Turkish texts keep the same placeholders in the same order as English, because callers pass
     * one argument list whatever the language.
     */
    private static String getTr(String key) {
        switch (key) {
            case "prefix": return "§6[SimplyManhunt] §r";
            case "no_perm": return "§cBu komut için yetkiniz yok.";
            case "no_runner": return "§cHenüz hiç Runner seçilmedi!";
            case "no_runner_alive": return "§cCanlı Runner bulunamadı!";
            case "compass_given": return "§aTakip pusulanız başarıyla yenilendi!";
            case "sabotage_disabled": return "§cSabotaj marketi bu oyunda kapatılmış!";
            case "only_hunters": return "§cBu marketi sadece Avcılar kullanabilir.";
            case "need_points": return "§cEn az 10 Puan gerekiyor! (Mevcut: §b%s§c)";
            case "sabotage_broadcast": return "§c§lSABOTAJ! §e%s §fpuan harcayarak Runner'ın tepesine yıldırım indirdi!";
            case "no_runner_dimension": return "§cAynı boyutta canlı Runner bulunamadı.";
            case "lang_changed": return "§aDil başarıyla §bTürkçe§a olarak ayarlandı!";
            case "invalid_lang": return "§cGeçersiz dil! Şunları kullanın: en, tr, fr, de";
            case "game_started_title": return "§c§lBAŞLADI!";
            case "game_started_sub": return "§eAvcılar 30 saniye donuk kalacak!";
            case "grace_ended": return "§6[SimplyManhunt] §c§lGRACE PERIOD BİTTİ! Avcılar serbest bırakıldı, kaçın!";
            case "game_stopped": return "§c§lMANHUNT DURDURULDU!";
            case "dragon_protect": return "§6[SimplyManhunt] §cEjderhaya sadece Runnerlar hasar verebilir!";
            case "compass_lock": return "§cTakip pusulasını envanterinden atamazsın!";
            case "tracker_disabled": return "§cElmasla mesafe ölçeri satın alma özelliği bu oyunda admin tarafından kapatılmış!";
            case "tracker_buy_success": return "§a§lBAŞARILI! §e5 Elmas alındı. 3 dakika boyunca avcı mesafelerini görebilirsin!";
            case "tracker_need_diamonds": return "§c3 dakika boyunca mesafe ölçeri açmak için envanterinde 5 Elmas olmalı! Satın almak için §e/hunt §cyazın.";
            case "tracker_actionbar": return "§fEn Yakın Avcı Uzaklığı: §c%s blok §7(%s sn kaldı)";
            case "match_over": return "§a§lMAÇ BİTTİ";
            case "match_winner": return "§eWinner: §f%s";
            case "summary_title": return "          §e§lMANHUNT MAÇ ÖZETİ          ";
            case "summary_result": return "§fSonuç: §a§l%s";
            case "summary_duration": return "§fToplam Süre: §b%s dk %s sn";
            case "summary_hunter_stats": return "§e--- Avcı İstatistikleri ---";
            case "summary_hunter_row": return "§b%s §7-> §fÖlüm: §c%s §7| §fSabotaj Puanı: §e%s";
            case "setup_error_title": return "§c§l[KURULUM HATASI] Lütfen önce oyunu hazırlayın:";
            case "setup_error_runner": return "§7- §cEn az 1 tane Runner seçmelisin! (/mh runner)";
            case "setup_error_hunter": return "§7- §cEn az 1 tane Avcı seçmelisin! (/mh hunter)";
            case "setup_error_border": return "§7- §cHarita sınırını (border) girmelisin! (/mh border)";
            case "setup_error_chance": return "§7- §cTakas inci şansını (chance) girmelisin! (/mh chance)";
            case "setup_error_toggle": return "§7- §cMod seçimlerini açıkça belirtmelisin! (Örn: /mh toggle nether true/false)";
            case "toggle_usage": return "§cKullanım: /mh toggle [nether/sabotage/diamondtracker] [true/false]";
            case "runner_added": return "§a%s §eartık bir Runner!";
            case "runner_removed": return "§c%s §fRunner listesinden kaldırıldı.";
            case "hunter_added": return "§c%s §eartık bir Avcı!";
            case "hunter_removed": return "§c%s §fAvcı listesinden kaldırıldı.";
            case "chance_success": return "§aTakas inci şansı %%%s olarak ayarlandı.";
            case "border_success": return "§dHarita sınırı güncellendi: §b%sx%s";
            case "invalid_number": return "§cGeçersiz sayı formatı.";
            case "player_not_found": return "§cOyuncu bulunamadı veya aktif değil.";
            // Keys missing here fall through to English, and only then to "".
            default: return getEn(key);
        }
    }

    /**
     * Only the prefix and no_perm are translated, so with "fr" every other message comes out in
     * English.
     */
    private static String getFr(String key) {
        switch (key) {
            case "prefix": return "§6[SimplyManhunt] §r";
            case "no_perm": return "§cVous n'avez pas la permission.";
            default: return getEn(key);
        }
    }

    /**
     * The same as French: apart from the prefix and no_perm, every key gives the English text.
     */
    private static String getDe(String key) {
        switch (key) {
            case "prefix": return "§6[SimplyManhunt] §r";
            case "no_perm": return "§cKeine Berechtigung.";
            default: return getEn(key);
        }
    }
}
