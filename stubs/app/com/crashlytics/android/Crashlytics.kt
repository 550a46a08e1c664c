// Stand-in for Crashlytics, which is not served here: a kit that reports nothing.
package com.crashlytics.android

class Crashlytics
