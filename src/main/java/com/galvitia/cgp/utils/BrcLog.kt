package com.galvitia.cgp.utils

import ch.qos.logback.classic.Level
import ch.qos.logback.classic.Logger
import ch.qos.logback.classic.LoggerContext
import ch.qos.logback.classic.android.LogcatAppender
import ch.qos.logback.classic.encoder.PatternLayoutEncoder
import com.galvitia.cgp.BuildConfig
import com.galvitia.cgp.data.interceptor.BrcLoggingInterceptor
import com.galvitia.cgp.settings.generated.SettingsEnv
import org.slf4j.LoggerFactory

/**
 * util for logs
 */
class BrcLog: BrcLoggingInterceptor.Logger {

    override fun log(message: String) {
        i(BrcLoggingInterceptor.TAG, message)
    }

    companion object {
        private var sLog: Logger? = null
        private const val SEP = " : "

        private fun getLogLevel(): Level {
            val defaultLevel = Level.WARN
            if (BuildConfig.APPLICATION_ID.contains("recette", ignoreCase = true) ||
                BuildConfig.APPLICATION_ID.contains("preprod", ignoreCase = true)
            ) {
                return Level.DEBUG
            }
            return try {
                Level.toLevel(SettingsEnv.LOGS_LEVEL)!!
            } catch (ex: Exception) {
                defaultLevel
            }
        }

        /**
         * method to configure logback in order to display logs on logcat:
         * resets the logger context, creates a logcat appender
         * and adds it to the logger with the configured level
         */
        fun initLogback() {
            val loggerContext = LoggerFactory.getILoggerFactory() as LoggerContext
            loggerContext.reset()
            val ple = PatternLayoutEncoder()
            ple.context = loggerContext
            ple.pattern = ""
            ple.start()
            val logcatAppender = LogcatAppender()
            logcatAppender.context = loggerContext
            logcatAppender.encoder = ple
            logcatAppender.start()
            sLog = LoggerFactory.getLogger(BrcLog::class.java) as Logger
            if (sLog != null) {
                sLog!!.level = getLogLevel()
            }
            if (sLog != null) {
                sLog!!.addAppender(logcatAppender)
            }
        }

        /**
         * method to log info
         * @param tag tag
         * @param message message
         */
        fun i(tag: String?, message: String) {
            if (sLog != null) {
                sLog!!.info(tag + SEP + message)
            }
        }

        /**
         * method to log debug
         * @param tag tag
         * @param message message
         */
        fun d(tag: String?, message: String) {
            if (sLog != null) {
                sLog!!.debug(tag + SEP + message)
            }
        }

        /**
         * method to log warning
         * @param tag tag
         * @param message message
         */
        fun w(tag: String?, message: String) {
            if (sLog != null) {
                sLog!!.warn(tag + SEP + message)
            }
        }

        /**
         * method to log error
         * @param tag tag
         * @param message message
         */
        fun e(tag: String?, message: String) {
            if (sLog != null) {
                sLog!!.error(tag + SEP + message)
            }
        }
    }
}
