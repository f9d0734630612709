package com.mirivo.samples.pinpaddemo;

import com.mirivo.pinpad.Pinpad;
import com.mirivo.pinpad.rfid.ContactlessCard;

import java.io.IOException;

/**
 * The PIN pad's screen steps of a card payment: what the card holder reads on the device
 * (in Vietnamese or English), waiting for a card, choosing and confirming an application.
 */
public class PinpadHelper {

	/** How long the card holder has to present a card or press a key. */
	public static final int CARD_TIMEOUT = 60 * 1000;
	public static final int KEY_TIMEOUT = 30 * 1000;
	public static final int REMOVE_CARD_TIMEOUT = 30 * 1000;

	/** Which cards presentCardByType waits for. */
	public static final int PRESENT_MAGNETIC = 1;
	public static final int PRESENT_MAGNETIC_SMART = 2;
	public static final int PRESENT_CONTACTLESS = 3;
	public static final int PRESENT_ALL = 4;

	private static boolean isVietnamese = true;
	private static ContactlessCard contactlessCard;

	public static void setIsVietnamese(boolean vietnamese) {
		isVietnamese = vietnamese;
	}

	private static String text(String vietnamese, String english) {
		return isVietnamese ? vietnamese : english;
	}

	private static void show(Pinpad ped, String line1, String line2) {
		ped.uiClearScreen();
		ped.uiDisplayText(1, line1);
		if (line2 != null) {
			ped.uiDisplayText(2, line2);
		}
	}

	public static void initScreen(Pinpad ped) throws IOException {
		show(ped, text("XIN CHAO", "WELCOME"), null);
	}

	public static void showBusy(Pinpad ped) {
		show(ped, text("DANG XU LY...", "PROCESSING..."), text("VUI LONG CHO", "PLEASE WAIT"));
	}

	public static void showSuccessful(Pinpad ped) {
		show(ped, text("GIAO DICH", "TRANSACTION"), text("THANH CONG", "SUCCESSFUL"));
	}

	public static void showCanceled(Pinpad ped) throws IOException {
		show(ped, text("GIAO DICH", "TRANSACTION"), text("DA HUY", "CANCELED"));
		ped.sysBeep();
	}

	public static void showAborted(Pinpad ped) throws IOException {
		show(ped, text("GIAO DICH", "TRANSACTION"), text("BI LOI", "ABORTED"));
		ped.sysBeep();
	}

	public static void showDenied(Pinpad ped) throws IOException {
		show(ped, text("GIAO DICH", "TRANSACTION"), text("BI TU CHOI", "DENIED"));
		ped.sysBeep();
	}

	/**
	 * Shows the amount and asks for the PIN; the PIN itself is read by the verify call that follows.
	 */
	public static void enterPin(Pinpad ped, String amount) {
		ped.uiClearScreen();
		ped.uiDisplayText(0, (amount == null ? "" : amount) + " VND");
		ped.uiDisplayText(1, text("NHAP MA PIN:", "ENTER PIN:"));
	}

	/**
	 * Asks for the card to be taken out and waits until the reader is empty (or the time-out).
	 */
	public static void removeCard(Pinpad ped) {
		show(ped, text("VUI LONG", "PLEASE"), text("RUT THE", "REMOVE CARD"));
		long end = System.currentTimeMillis() + REMOVE_CARD_TIMEOUT;
		while (ped.scCardPresent(0) && System.currentTimeMillis() < end) {
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
	}

	/**
	 * Lists the items numbered from 1 and returns the index of the one whose number key is
	 * pressed.
	 *
	 * @throws TransactionCanceledException on the cancel key or when no key comes in time
	 */
	public static int select(Pinpad ped, String[] items) throws IOException, TransactionException {
		if (items == null || items.length == 0) {
			throw new TransactionAbortedException("No application to select");
		}
		ped.uiClearScreen();
		ped.uiDisplayText(0, text("CHON UNG DUNG:", "SELECT APPLICATION:"));
		for (int i = 0; i < items.length && i + 1 < Pinpad.SCREEN_LINES; i++) {
			ped.uiDisplayText(i + 1, (i + 1) + ". " + items[i]);
		}
		while (true) {
			int key = ped.uiWaitKey(KEY_TIMEOUT);
			if (key < 0 || key == Pinpad.KEY_CANCEL) {
				throw new TransactionCanceledException("Application selection canceled");
			}
			int index = key - '1';
			if (index >= 0 && index < items.length) {
				return index;
			}
		}
	}

	/**
	 * Shows the question; true when the enter key is pressed, false on cancel or time-out.
	 */
	public static boolean confirm(Pinpad ped, String question) throws IOException {
		show(ped, question, text("XAC NHAN?", "CONFIRM?"));
		while (true) {
			int key = ped.uiWaitKey(KEY_TIMEOUT);
			if (key == Pinpad.KEY_ENTER) {
				return true;
			}
			if (key < 0 || key == Pinpad.KEY_CANCEL) {
				return false;
			}
		}
	}

	/**
	 * Asks for a card of the kinds that typePresent allows (PRESENT_*) and waits for it.
	 * Returns the card's type: 1 magnetic stripe, 2 chip, 3 contactless (then kept for
	 * getContactlessCard).
	 *
	 * @throws PinpadNotSupportNfcException when contactless cards are asked for and the PIN pad
	 *                                      has no contactless reader
	 * @throws TransactionCanceledException when no card comes in time
	 */
	public static int presentCardByType(Pinpad ped, int typePresent)
			throws IOException, TransactionException, PinpadNotSupportNfcException {
		boolean contactless = typePresent == PRESENT_CONTACTLESS || typePresent == PRESENT_ALL;
		if (contactless && !ped.getIdentification().isContactlessSupported()) {
			throw new PinpadNotSupportNfcException("The PIN pad has no contactless reader");
		}
		String prompt;
		switch (typePresent) {
			case PRESENT_MAGNETIC:
				prompt = text("QUET THE", "SWIPE CARD");
				break;
			case PRESENT_CONTACTLESS:
				prompt = text("CHAM THE", "TAP CARD");
				break;
			case PRESENT_ALL:
				prompt = text("QUET/CAM/CHAM THE", "SWIPE/INSERT/TAP");
				break;
			default:
				prompt = text("QUET/CAM THE", "SWIPE/INSERT CARD");
				break;
		}
		show(ped, prompt, null);
		long end = System.currentTimeMillis() + CARD_TIMEOUT;
		while (true) {
			long left = end - System.currentTimeMillis();
			if (left <= 0) {
				throw new TransactionCanceledException("No card presented");
			}
			int cardType = ped.sysWaitCardEvent((int) left);
			if (cardType == Pinpad.CARD_NONE) {
				continue;
			}
			boolean allowed;
			switch (cardType) {
				case Pinpad.CARD_MAGNETIC:
					allowed = typePresent != PRESENT_CONTACTLESS;
					break;
				case Pinpad.CARD_SMART:
					allowed = typePresent == PRESENT_MAGNETIC_SMART || typePresent == PRESENT_ALL;
					break;
				case Pinpad.CARD_CONTACTLESS:
					allowed = contactless;
					break;
				default:
					allowed = false;
					break;
			}
			if (!allowed) {
				continue;
			}
			if (cardType == Pinpad.CARD_CONTACTLESS) {
				contactlessCard = ped.rfidGetCard();
			} else {
				contactlessCard = null;
			}
			return cardType;
		}
	}

	/**
	 * The contactless card found by the last presentCardByType, or null.
	 */
	public static ContactlessCard getContactlessCard() {
		return contactlessCard;
	}
}
