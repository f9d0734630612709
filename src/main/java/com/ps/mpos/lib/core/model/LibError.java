/*
 * Turns a numeric library error code into user-facing text by looking up an Android string
 * resource through a Context supplied by the caller. The single static method does all the work:
 * the caller passes a code and a Context, a switch picks the R.string id whose name carries that
 * code, and Context.getString resolves it under the Context's current configuration. No state is
 * kept between calls, so calls may come in any order from anywhere that holds a Context. A code
 * with no case of its own resolves to the same resource as code 10001.
 */
package com.ps.mpos.lib.core.model;

import android.content.Context;

import com.ps.mpos.lib.core.R;

/**
 * The class has no fields, so there is nothing to set up or reset before or after a lookup.
 */
public class LibError {

    /**
     * The public no-argument constructor builds an object with no state; because the lookup is
     * static, an instance adds nothing to a call.
     */
    public LibError() {

    }

    /**
     * Returns the localized message for errorCode by branching on the exact int value. The context
     * must be non-null, because every branch, default included, calls context.getString on it, and
     * calling a method on a null reference throws NullPointerException. The text comes from the
     * Context's resources, so the same code can give different text under another locale. For
     * example, getErrorMsg(14004, ctx) reads R.string.ERROR_2002, and getErrorMsg(77, ctx) reads
     * R.string.ERROR_10001.
     */
    public static String getErrorMsg(int errorCode, Context context) {


        // The starting value is never returned, since every case and the default assign a resource
        // string before the method reaches its return.
        String errorMessage = "";

        // Java requires int case labels to be distinct constants, and their order in the source
        // does not change which branch runs, so the mixed order below (5555 before 5020, 9013
        // before 9010) has no effect on results. Reusing a code that already has a label fails to
        // compile, and any new case needs a matching string in this module's resources because
        // R.string.ERROR_n must exist. Zero, negative values and every unlisted code reach the
        // default.
        switch (errorCode) {
            // Codes 1 to 9 read resource names padded to two digits, so code 1 reads ERROR_01 and
            // code 9 reads ERROR_09.
            case 1:
                errorMessage = context.getString(R.string.ERROR_01);
                break;


            case 2:
                errorMessage = context.getString(R.string.ERROR_02);
                break;

            case 3:
                errorMessage = context.getString(R.string.ERROR_03);
                break;

            case 4:
                errorMessage = context.getString(R.string.ERROR_04);
                break;


            case 5:
                errorMessage = context.getString(R.string.ERROR_05);
                break;

            case 6:
                errorMessage = context.getString(R.string.ERROR_06);
                break;

            case 7:
                errorMessage = context.getString(R.string.ERROR_07);
                break;

            case 8:
                errorMessage = context.getString(R.string.ERROR_08);
                break;
            case 9:
                errorMessage = context.getString(R.string.ERROR_09);
                break;
            // From 10 upward the resource suffix is the code's own decimal digits, so code 10
            // reads ERROR_10 with no padding.
            case 10:
                errorMessage = context.getString(R.string.ERROR_10);
                break;
            case 11:
                errorMessage = context.getString(R.string.ERROR_11);
                break;
            case 12:
                errorMessage = context.getString(R.string.ERROR_12);
                break;

            case 13:
                errorMessage = context.getString(R.string.ERROR_13);
                break;

            case 14:
                errorMessage = context.getString(R.string.ERROR_14);
                break;

            case 15:
                errorMessage = context.getString(R.string.ERROR_15);
                break;

            case 16:
                errorMessage = context.getString(R.string.ERROR_16);
                break;

            case 17:
                errorMessage = context.getString(R.string.ERROR_17);
                break;

            case 18:
                errorMessage = context.getString(R.string.ERROR_18);
                break;

            case 19:
                errorMessage = context.getString(R.string.ERROR_19);
                break;
            case 20:
                errorMessage = context.getString(R.string.ERROR_20);
                break;

            case 21:
                errorMessage = context.getString(R.string.ERROR_21);
                break;

            case 22:
                errorMessage = context.getString(R.string.ERROR_22);
                break;
            case 23:
                errorMessage = context.getString(R.string.ERROR_23);
                break;
            case 24:
                errorMessage = context.getString(R.string.ERROR_24);
                break;

            case 25:
                errorMessage = context.getString(R.string.ERROR_25);
                break;

            case 26:
                errorMessage = context.getString(R.string.ERROR_26);
                break;

            case 27:
                errorMessage = context.getString(R.string.ERROR_27);
                break;
            case 28:
                errorMessage = context.getString(R.string.ERROR_28);
                break;
            case 29:
                errorMessage = context.getString(R.string.ERROR_29);
                break;

            case 30:
                errorMessage = context.getString(R.string.ERROR_30);
                break;

            case 31:
                errorMessage = context.getString(R.string.ERROR_31);
                break;
            case 32:
                errorMessage = context.getString(R.string.ERROR_32);
                break;
            case 33:
                errorMessage = context.getString(R.string.ERROR_33);
                break;
            case 34:
                errorMessage = context.getString(R.string.ERROR_34);
                break;

            case 35:
                errorMessage = context.getString(R.string.ERROR_35);
                break;

            case 36:
                errorMessage = context.getString(R.string.ERROR_36);
                break;

            case 37:
                errorMessage = context.getString(R.string.ERROR_37);
                break;
            case 38:
                errorMessage = context.getString(R.string.ERROR_38);
                break;
            case 39:
                errorMessage = context.getString(R.string.ERROR_39);
                break;

            case 40:
                errorMessage = context.getString(R.string.ERROR_40);
                break;

            case 41:
                errorMessage = context.getString(R.string.ERROR_41);
                break;
            case 42:
                errorMessage = context.getString(R.string.ERROR_42);
                break;
            case 43:
                errorMessage = context.getString(R.string.ERROR_43);
                break;
            case 44:
                errorMessage = context.getString(R.string.ERROR_44);
                break;

            case 45:
                errorMessage = context.getString(R.string.ERROR_45);
                break;

            case 46:
                errorMessage = context.getString(R.string.ERROR_46);
                break;

            case 47:
                errorMessage = context.getString(R.string.ERROR_47);
                break;
            case 48:
                errorMessage = context.getString(R.string.ERROR_48);
                break;
            case 49:
                errorMessage = context.getString(R.string.ERROR_49);
                break;

            case 50:
                errorMessage = context.getString(R.string.ERROR_50);
                break;

            case 51:
                errorMessage = context.getString(R.string.ERROR_51);
                break;
            case 52:
                errorMessage = context.getString(R.string.ERROR_52);
                break;
            case 53:
                errorMessage = context.getString(R.string.ERROR_53);
                break;
            case 54:
                errorMessage = context.getString(R.string.ERROR_54);
                break;

            case 55:
                errorMessage = context.getString(R.string.ERROR_55);
                break;

            case 56:
                errorMessage = context.getString(R.string.ERROR_56);
                break;

            case 57:
                errorMessage = context.getString(R.string.ERROR_57);
                break;
            case 58:
                errorMessage = context.getString(R.string.ERROR_58);
                break;
            case 59:
                errorMessage = context.getString(R.string.ERROR_59);
                break;

            case 60:
                errorMessage = context.getString(R.string.ERROR_60);
                break;

            case 61:
                errorMessage = context.getString(R.string.ERROR_61);
                break;
            case 62:
                errorMessage = context.getString(R.string.ERROR_62);
                break;
            case 63:
                errorMessage = context.getString(R.string.ERROR_63);
                break;
            case 64:
                errorMessage = context.getString(R.string.ERROR_64);
                break;

            case 65:
                errorMessage = context.getString(R.string.ERROR_65);
                break;

            case 66:
                errorMessage = context.getString(R.string.ERROR_66);
                break;

            case 67:
                errorMessage = context.getString(R.string.ERROR_67);
                break;
            case 68:
                errorMessage = context.getString(R.string.ERROR_68);
                break;
            case 69:
                errorMessage = context.getString(R.string.ERROR_69);
                break;

            case 70:
                errorMessage = context.getString(R.string.ERROR_70);
                break;

            case 71:
                errorMessage = context.getString(R.string.ERROR_71);
                break;
            case 72:
                errorMessage = context.getString(R.string.ERROR_72);
                break;
            case 73:
                errorMessage = context.getString(R.string.ERROR_73);
                break;
            case 74:
                errorMessage = context.getString(R.string.ERROR_74);
                break;

            case 75:
                errorMessage = context.getString(R.string.ERROR_75);
                break;

            // Case 76 closes the unbroken run that starts at 1; codes 77 through 88 have no label
            // and go to the default, so getErrorMsg(80, ctx) returns the same text as
            // getErrorMsg(10001, ctx).
            case 76:
                errorMessage = context.getString(R.string.ERROR_76);
                break;

            // Codes 89 to 97 form a second run in which each code reads the resource with the same
            // suffix.
            case 89:
                errorMessage = context.getString(R.string.ERROR_89);
                break;
            case 90:
                errorMessage = context.getString(R.string.ERROR_90);
                break;

            case 91:
                errorMessage = context.getString(R.string.ERROR_91);
                break;
            case 92:
                errorMessage = context.getString(R.string.ERROR_92);
                break;
            case 93:
                errorMessage = context.getString(R.string.ERROR_93);
                break;
            case 94:
                errorMessage = context.getString(R.string.ERROR_94);
                break;
            case 95:
                errorMessage = context.getString(R.string.ERROR_95);
                break;

            case 96:
                errorMessage = context.getString(R.string.ERROR_96);
                break;

            case 97:
                errorMessage = context.getString(R.string.ERROR_97);
                break;

            // Code 98 has no case and takes the default, while 99 has a resource of its own.
            case 99:
                errorMessage = context.getString(R.string.ERROR_99);
                break;

            // The four- and five-digit codes from here on are matched only as exact values, not as
            // ranges, and each reads the resource named after its own value unless a comment below
            // says otherwise.
            case 5555:
                errorMessage = context.getString(R.string.ERROR_5555);
                break;
            case 5020:
                errorMessage = context.getString(R.string.ERROR_5020);
                break;

            // 5010 to 5014 are consecutive; 5015 to 5019 have no case and take the default, and
            // 5020 is listed just above.
            case 5010:
                errorMessage = context.getString(R.string.ERROR_5010);
                break;
            case 5011:
                errorMessage = context.getString(R.string.ERROR_5011);
                break;
            case 5012:
                errorMessage = context.getString(R.string.ERROR_5012);
                break;

            case 5013:
                errorMessage = context.getString(R.string.ERROR_5013);
                break;

            case 5014:
                errorMessage = context.getString(R.string.ERROR_5014);
                break;

            // 3011 and 3012 are listed apart from the 3020 to 3045 codes further down, but both
            // groups are matched the same way.
            case 3011:
                errorMessage = context.getString(R.string.ERROR_3011);
                break;

            case 3012:
                errorMessage = context.getString(R.string.ERROR_3012);
                break;

            case 5111:
                errorMessage = context.getString(R.string.ERROR_5111);
                break;

            case 5112:
                errorMessage = context.getString(R.string.ERROR_5112);
                break;

            case 5114:
                errorMessage = context.getString(R.string.ERROR_5114);
                break;

            // 5110 comes after 5114 in the source yet matches exactly as it would in numeric
            // order; 5113 has no case, so it takes the default, as does 5116.
            case 5110:
                errorMessage = context.getString(R.string.ERROR_5110);
                break;

            case 5115:
                errorMessage = context.getString(R.string.ERROR_5115);
                break;

            // In the 9000 range only 9001 and 9010 to 9013 have cases; a value such as 9002 goes
            // to the default.
            case 9001:
                errorMessage = context.getString(R.string.ERROR_9001);
                break;

            case 9013:
                errorMessage = context.getString(R.string.ERROR_9013);
                break;

            case 9012:
                errorMessage = context.getString(R.string.ERROR_9012);
                break;

            case 9010:
                errorMessage = context.getString(R.string.ERROR_9010);
                break;

            case 9011:
                errorMessage = context.getString(R.string.ERROR_9011);
                break;

            case 5120:
                errorMessage = context.getString(R.string.ERROR_5120);
                break;

            // Code 10001 reads the same resource the default uses, so an unlisted code and 10001
            // produce identical text and the returned string alone cannot tell them apart.
            case 10001:
                errorMessage = context.getString(R.string.ERROR_10001);
                break;

            // 10002, 10003 and 10005 have no case of their own, so they reach the default and also
            // read ERROR_10001.
            case 10004:
                errorMessage = context.getString(R.string.ERROR_10004);
                break;

            case 10006:
                errorMessage = context.getString(R.string.ERROR_10006);
                break;

            case 10007:
                errorMessage = context.getString(R.string.ERROR_10007);
                break;

            case 10008:
                errorMessage = context.getString(R.string.ERROR_10008);
                break;

            // 8090 to 8093 and 8101 to 8104 are two runs of four codes; 8094 to 8100 take the
            // default.
            case 8090:
                errorMessage = context.getString(R.string.ERROR_8090);
                break;

            case 8091:
                errorMessage = context.getString(R.string.ERROR_8091);
                break;

            case 8092:
                errorMessage = context.getString(R.string.ERROR_8092);
                break;

            case 8093:
                errorMessage = context.getString(R.string.ERROR_8093);
                break;

            case 8101:
                errorMessage = context.getString(R.string.ERROR_8101);
                break;

            case 8102:
                errorMessage = context.getString(R.string.ERROR_8102);
                break;

            case 8103:
                errorMessage = context.getString(R.string.ERROR_8103);
                break;

            case 8104:
                errorMessage = context.getString(R.string.ERROR_8104);
                break;

            // 60000, 20000, 30001, 17000 and 19000 are matched as single values, so a neighbour
            // such as 60001 or 20001 takes the default.
            case 60000:
                errorMessage = context.getString(R.string.ERROR_60000);
                break;

            case 20000:
                errorMessage = context.getString(R.string.ERROR_20000);
                break;

            case 30001:
                errorMessage = context.getString(R.string.ERROR_30001);
                break;

            // 3020 to 3021, 3030 to 3032 and 3040 to 3045 form three small runs; gaps between
            // them, such as 3022 or 3033, take the default.
            case 3020:
                errorMessage = context.getString(R.string.ERROR_3020);
                break;

            case 3021:
                errorMessage = context.getString(R.string.ERROR_3021);
                break;

            case 3030:
                errorMessage = context.getString(R.string.ERROR_3030);
                break;

            case 3031:
                errorMessage = context.getString(R.string.ERROR_3031);
                break;

            case 3032:
                errorMessage = context.getString(R.string.ERROR_3032);
                break;

            case 3040:
                errorMessage = context.getString(R.string.ERROR_3040);
                break;

            case 3041:
                errorMessage = context.getString(R.string.ERROR_3041);
                break;

            case 3042:
                errorMessage = context.getString(R.string.ERROR_3042);
                break;

            case 3043:
                errorMessage = context.getString(R.string.ERROR_3043);
                break;

            case 3044:
                errorMessage = context.getString(R.string.ERROR_3044);
                break;

            case 3045:
                errorMessage = context.getString(R.string.ERROR_3045);
                break;

            case 17000:
                errorMessage = context.getString(R.string.ERROR_17000);
                break;

            // ERROR_14001 is read here and again by the 16002 branch below.
            case 14001:
                errorMessage = context.getString(R.string.ERROR_14001);
                break;

            case 19000:
                errorMessage = context.getString(R.string.ERROR_19000);
                break;

            // 14002 and 14004 share the message of 2002
            case 14002:
                errorMessage = context.getString(R.string.ERROR_2002);
                break;

            // This branch has the same body as the one for 14002, so both codes end on the same
            // resource.
            case 14004:
                errorMessage = context.getString(R.string.ERROR_2002);
                break;

            // 16002 shares the message of 14001
            case 16002:
                // Editing the ERROR_14001 string therefore changes the message for both 14001 and
                // 16002.
                errorMessage = context.getString(R.string.ERROR_14001);
                break;

            // In the 2000 range only 2001, 2002 and 2004 have cases; 2003 takes the default.
            case 2004:
                errorMessage = context.getString(R.string.ERROR_2004);
                break;

            // Editing the ERROR_2002 string changes the text for three codes at once: 2002, 14002
            // and 14004.
            case 2002:
                errorMessage = context.getString(R.string.ERROR_2002);
                break;

            case 2001:
                errorMessage = context.getString(R.string.ERROR_2001);
                break;


            // 5131 and 5132 are listed apart from the 5110 to 5120 codes earlier but are matched
            // the same way.
            case 5131:
                errorMessage = context.getString(R.string.ERROR_5131);
                break;

            case 5132:
                errorMessage = context.getString(R.string.ERROR_5132);
                break;

            // unknown codes fall back to the generic message
            default:
                // This branch catches every int not matched above, including 0, negative values
                // and codes such as 77 or 98.
                errorMessage = context.getString(R.string.ERROR_10001);
                break;
        }
        // Only the text is returned, with no trace of the code, so a caller that needs the code
        // later must keep it itself.
        return errorMessage;
    }

}
