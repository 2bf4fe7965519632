package miky.android.common.consts;

/**
 * Base of the app's constant classes (AppConsts extends it). The library itself adds no constant
 * the app reads.
 */
public class MIKY_Consts {
}
