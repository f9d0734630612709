#!/usr/bin/env bash
# Installs (Debian packages) and starts, on loopback, the message brokers the app speaks to:
# RabbitMQ for common/BaseAmqp (port Config.PORT_AMQP, amqp.port) and Mosquitto for aws/MqttHelper
# (port BuildConfig.PORT_MQTT, mqtt.port). A broker already listening is left as it is.
set -euo pipefail
export DEBIAN_FRONTEND=noninteractive
amqp_port=${AMQP_PORT:-5672} mqtt_port=${MQTT_PORT:-1883}
listening() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }

if ! command -v mosquitto >/dev/null || ! command -v rabbitmq-server >/dev/null; then
  apt-get update -q
  apt-get install -y -q --no-install-recommends rabbitmq-server mosquitto
fi

if ! listening "$mqtt_port"; then
  conf=$(mktemp /tmp/mosquitto.XXXXXX.conf)
  printf 'listener %s 127.0.0.1\nallow_anonymous true\npersistence false\n' "$mqtt_port" > "$conf"
  mosquitto -d -c "$conf"
fi

if ! listening "$amqp_port"; then
  export RABBITMQ_NODE_IP_ADDRESS=127.0.0.1 RABBITMQ_NODE_PORT=$amqp_port ERL_EPMD_ADDRESS=127.0.0.1
  export RABBITMQ_SERVER_ADDITIONAL_ERL_ARGS="-kernel inet_dist_use_interface {127,0,0,1}"
  rabbitmq-server -detached
fi

for _ in $(seq 1 120); do
  listening "$mqtt_port" && listening "$amqp_port" && exit 0
  sleep 1
done
echo "brokers did not start (amqp $amqp_port, mqtt $mqtt_port)" >&2
exit 1
