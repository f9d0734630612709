package com.milatro.stringeesdk;

public final class R {
}
