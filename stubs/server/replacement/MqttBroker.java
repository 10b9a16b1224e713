// Replacement server part: stands in for the backend's MQTT broker (moquette, embedded, on loopback).
package replacement;

import io.moquette.BrokerConstants;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

/**
 * The replacement server's MQTT broker (moquette, embedded, on 127.0.0.1): the older app's
 * MQTTService subscribes to PersonApplication&lt;userid&gt; and the server publishes to it. Any
 * user name and password are accepted; nothing is kept on disk.
 */
final class MqttBroker {

    private final Server server = new Server();
    private final int port;

    MqttBroker(int port) throws IOException {
        if (port == 0) {
            // moquette reports the configured port, not the bound one: take a free one first
            try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                port = free.getLocalPort();
            }
        }
        this.port = port;
        Properties p = new Properties();
        p.setProperty(BrokerConstants.HOST_PROPERTY_NAME, "127.0.0.1");
        p.setProperty(BrokerConstants.PORT_PROPERTY_NAME, String.valueOf(port));
        p.setProperty(BrokerConstants.WEB_SOCKET_PORT_PROPERTY_NAME, BrokerConstants.DISABLED_PORT_BIND);
        p.setProperty(BrokerConstants.ALLOW_ANONYMOUS_PROPERTY_NAME, "true");
        p.setProperty(BrokerConstants.PERSISTENCE_ENABLED_PROPERTY_NAME, "false");
        p.setProperty(BrokerConstants.DATA_PATH_PROPERTY_NAME, Files.createTempDirectory("replacement-mqtt").toString());
        p.setProperty(BrokerConstants.ENABLE_TELEMETRY_NAME, "false");
        p.setProperty(BrokerConstants.NETTY_EPOLL_PROPERTY_NAME, "false");
        server.startServer(new MemoryConfig(p));
    }

    int port() {
        return port;
    }

    /** Publishes one message (QoS 1, not retained). */
    void publish(String topic, String payload) {
        server.internalPublish(MqttMessageBuilders.publish().topicName(topic).retained(false).qos(MqttQoS.AT_LEAST_ONCE)
                .payload(Unpooled.copiedBuffer(payload.getBytes(StandardCharsets.UTF_8))).build(), "replacement-server");
        System.out.println("[mqtt] " + topic + " <- " + payload);
    }

    void stop() {
        server.stopServer();
    }
}
